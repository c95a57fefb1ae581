/*
 * Parcelable model for a parsed config, in three levels. A record holds name, label, timestamp and
 * an optional section, and the section holds title, position, an optional meta and an optional
 * list of details. Each class writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in the same order. Nested objects go out through writeParcelable or writeTypedList
 * and come back through their own CREATOR. Each companion's @JvmField CREATOR is the static field
 * the platform looks up when it rebuilds an object from a parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class RemoteConfigRecord() : Parcelable {

    class RecordSection() : Parcelable {

        class RecordMeta() : Parcelable {

            var key: String? = null
            var title: String? = null
            var value: String? = null
            var subtitle: String? = null
            var source: String? = null

            /**
             * Reads must follow the write order in writeToParcel field for field. Inserting a
             * field in only one of the two shifts every later read onto the wrong value.
             */
            constructor(parcel: Parcel) : this() {
                key = parcel.readString()
                title = parcel.readString()
                value = parcel.readString()
                subtitle = parcel.readString()
                source = parcel.readString()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(key)
                parcel.writeString(title)
                parcel.writeString(value)
                parcel.writeString(subtitle)
                parcel.writeString(source)
            }

            class RecordMetaCreator : Parcelable.Creator<RecordMeta> {
                override fun createFromParcel(parcel: Parcel): RecordMeta = RecordMeta(parcel)
                /**
                 * Returns an array of nulls of the requested size, as Parcelable.Creator requires.
                 */
                override fun newArray(size: Int): Array<RecordMeta?> = kotlin.arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: RecordMetaCreator = RecordMetaCreator()
            }
        }

        class RecordDetail() : Parcelable {

            var label: String? = null
            var description: String? = null
            var url: String? = null
            var imageUrl: String? = null
            var caption: String? = null
            var thumbnail: String? = null
            var footer: String? = null

            constructor(parcel: Parcel) : this() {
                label = parcel.readString()
                description = parcel.readString()
                url = parcel.readString()
                imageUrl = parcel.readString()
                caption = parcel.readString()
                thumbnail = parcel.readString()
                footer = parcel.readString()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(label)
                parcel.writeString(description)
                parcel.writeString(url)
                parcel.writeString(imageUrl)
                parcel.writeString(caption)
                parcel.writeString(thumbnail)
                parcel.writeString(footer)
            }

            class RecordDetailCreator : Parcelable.Creator<RecordDetail> {
                override fun createFromParcel(parcel: Parcel): RecordDetail = RecordDetail(parcel)
                override fun newArray(size: Int): Array<RecordDetail?> = kotlin.arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: RecordDetailCreator = RecordDetailCreator()
            }
        }

        var title: String? = null
        var position: Int = 0
        var meta: RecordMeta? = null
        var details: MutableList<RecordDetail>? = null

        constructor(parcel: Parcel) : this() {
            title = parcel.readString()
            position = parcel.readInt()
            // writeParcelable stored the class name, which is resolved with this class loader. A
            // null meta written in writeToParcel comes back as null.
            meta = parcel.readParcelable(RecordMeta::class.java.classLoader)
            // Paired with writeTypedList: a null list round-trips as null and an empty list as an
            // empty list, because the written count tells the two apart.
            details = parcel.createTypedArrayList(RecordDetail.CREATOR)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeInt(position)
            parcel.writeParcelable(meta, flags)
            // writeTypedList stores a count and then each element without its class name, so the
            // reader must supply RecordDetail.CREATOR.
            parcel.writeTypedList(details)
        }

        class RecordSectionCreator : Parcelable.Creator<RecordSection> {
            override fun createFromParcel(parcel: Parcel): RecordSection = RecordSection(parcel)
            override fun newArray(size: Int): Array<RecordSection?> = kotlin.arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: RecordSectionCreator = RecordSectionCreator()
        }
    }

    var name: String? = null
    var label: String? = null
    var timestamp: Long = 0L
    var section: RecordSection? = null

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        label = parcel.readString()
        timestamp = parcel.readLong()
        // Same pairing as meta in RecordSection: a null section written by writeParcelable reads
        // back as null.
        section = parcel.readParcelable(RecordSection::class.java.classLoader)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(label)
        parcel.writeLong(timestamp)
        parcel.writeParcelable(section, flags)
    }

    class RemoteConfigRecordCreator : Parcelable.Creator<RemoteConfigRecord> {
        override fun createFromParcel(parcel: Parcel): RemoteConfigRecord = RemoteConfigRecord(parcel)
        override fun newArray(size: Int): Array<RemoteConfigRecord?> = kotlin.arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: RemoteConfigRecordCreator = RemoteConfigRecordCreator()
    }
}
