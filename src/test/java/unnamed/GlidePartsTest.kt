/*
 * Tests image-loading parts built on Glide's interfaces. They cover a ByteBuffer bitmap decoder
 * with a drawable transcoder, rewinders for buffers and streams, the EXIF orientation parser,
 * identity and media-store model loaders, a size-keyed model cache, a decoder registry ordered by
 * bucket and the disk-cache location. image() compresses a real 8×6 bitmap, so the decoders and
 * parsers see genuine PNG or JPEG headers. Each test builds its own LruBitmapPool or LruArrayPool
 * rather than sharing one.
 */
package unnamed

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import com.bumptech.glide.Priority
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.Downsampler
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class GlidePartsTest {
    private val ctx get() = RuntimeEnvironment.getApplication()

    /**
     * A blank 8×6 ARGB bitmap compressed at quality 90, a setting PNG ignores because it is
     * lossless.
     */
    private fun image(format: Bitmap.CompressFormat): ByteArray {
        val out = ByteArrayOutputStream()
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(format, 90, out)
        return out.toByteArray()
    }

    @Test
    fun decodesPngFromByteBufferAndTranscodesToDrawable() {
        // A Downsampler with the default header parser and a 1 MiB bitmap pool (1 shl 20).
        val downsampler = Downsampler(listOf(DefaultImageHeaderParser()), ctx.resources.displayMetrics,
            LruBitmapPool(1L shl 20), LruArrayPool())
        val decoder = ByteBufferBitmapDecoder(downsampler)
        val buffer = ByteBuffer.wrap(image(Bitmap.CompressFormat.PNG))
        assertTrue(decoder.handles(buffer, Options()))
        // The requested size equals the source size, so the decoded width stays 8.
        val bitmap = decoder.decode(buffer, 8, 6, Options())!!
        assertEquals(8, bitmap.get().width)
        // The transcoder wraps the decoded bitmap in a BitmapDrawable without changing its size.
        val drawable = BitmapDrawableTranscoder(ctx.resources).transcode(bitmap, Options())!!.get()
        assertEquals(6, (drawable as BitmapDrawable).bitmap.height)
    }

    @Test
    fun rewindersGoBackToTheStart() {
        val buffer = ByteBuffer.wrap(byteArrayOf(1, 2, 3))
        // Reading one byte moves the position to 1, so a rewind back to 0 is visible.
        buffer.get()
        assertEquals(0, ByteBufferRewinder.Factory().build(buffer).rewindAndGet().position())

        val stream = InputStreamRewinder.Factory(LruArrayPool())
            .build(ByteArrayInputStream(byteArrayOf(7, 8, 9)))
        // The first byte is consumed here, so reading 7 again proves the second rewind went back
        // to the start.
        stream.rewindAndGet().read()
        assertEquals(7, stream.rewindAndGet().read())
    }

    @Test(expected = IOException::class)
    fun streamReadPastItsMarkCannotRewind() {
        val rewinder = InputStreamRewinder.Factory(LruArrayPool())
            .build(ByteArrayInputStream(ByteArray(6 shl 20)))
        val data = rewinder.rewindAndGet()
        val chunk = ByteArray(64 * 1024)
        while (data.read(chunk) != -1) { }
        rewinder.rewindAndGet()
    }

    @Test
    fun exifOrientationIsReadOrMinusOne() {
        val file = File(ctx.cacheDir, "o.jpg").apply { writeBytes(image(Bitmap.CompressFormat.JPEG)) }
        fun orientation(value: String): Int {
            // Writes the orientation tag into the file, then parses it through a fresh stream each
            // time.
            ExifInterface(file.path).apply { setAttribute(ExifInterface.TAG_ORIENTATION, value); saveAttributes() }
            return FileInputStream(file).use { ExifOrientationParser().getOrientation(it, LruArrayPool()) }
        }
        assertEquals(6, orientation("6"))
        // An orientation of 0 is reported as -1.
        assertEquals(-1, orientation("0"))
    }

    @Test
    fun identityLoaderHandsBackItsModel() {
        // The load data is keyed by the model itself, and its fetcher hands the same model back
        // before loadData returns.
        val data = IdentityLoader.getInstance<String>().buildLoadData("model", 1, 1, Options())!!
        assertEquals(ObjectKey("model"), data.sourceKey)
        var got: String? = null
        data.fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<String> {
            override fun onDataReady(d: String?) { got = d }
            override fun onLoadFailed(e: Exception) {}
        })
        assertEquals("model", got)
    }

    // An image and its thumbnail put in the media store: a thumbnail-sized load fetches the thumbnail's bytes.
    @Test
    fun mediaStoreLoaderFetchesTheThumbnailOfAnImage() {
        // Inserts a row named after the byte count, then writes the bytes through the returned
        // content URI.
        fun put(uri: Uri, bytes: ByteArray, extra: ContentValues.() -> Unit = {}) = ctx.contentResolver.insert(uri, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${bytes.size}.jpg"); extra() })!!.also { ctx.contentResolver.openOutputStream(it)!!.use { out -> out.write(bytes) } }
        val image = put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image(Bitmap.CompressFormat.JPEG))
        val thumbnail = image(Bitmap.CompressFormat.PNG)
        put(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnail) {
            // A mini-kind thumbnail row linked to the image by its numeric id, the last segment of
            // the image URI.
            put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MINI_KIND)
            put(MediaStore.Images.Thumbnails.IMAGE_ID, image.lastPathSegment!!.toLong())
        }
        val loader = UriStreamLoader(ctx)
        assertTrue(loader.handles(image))
        assertFalse(loader.handles(Uri.parse("file:///sdcard/a.png")))
        // A 2000×2000 request gets no load data, while a 96×96 one gets a fetcher.
        assertNull(loader.buildLoadData(image, 2000, 2000, Options()))
        var got: ByteArray? = null
        loader.buildLoadData(image, 96, 96, Options())!!.fetcher.loadData(Priority.NORMAL, object : DataFetcher.DataCallback<InputStream> {
            // The bytes are read inside the callback, which runs before the assertion, so the
            // fetch is synchronous.
            override fun onDataReady(d: InputStream?) { got = d!!.readBytes() }
            override fun onLoadFailed(e: Exception) {}
        })
        assertArrayEquals(thumbnail, got)
    }

    @Test
    fun modelCacheKeepsTheLatestEntries() {
        // Holds two entries, keyed by model together with width and height, so a different size
        // misses.
        val cache = ModelCache<String, String>(2)
        cache.put("a", 1, 1, "A")
        assertEquals("A", cache.get("a", 1, 1))
        assertNull(cache.get("a", 2, 1))
        cache.put("b", 1, 1, "B")
        cache.put("c", 1, 1, "C")
        // After b and c are added, a is the oldest entry and has been dropped.
        assertNull(cache.get("a", 1, 1))
        assertEquals("C", cache.get("c", 1, 1))
    }

    @Test
    fun registryFindsDecodersInBucketOrder() {
        val registry = ModelRegistry()
        val file = FileModelLoader()
        val other = object : ResourceDecoder<File, File> {
            override fun handles(source: File, options: Options) = true
            override fun decode(source: File, w: Int, h: Int, options: Options) = null
        }
        registry.register("first", file, File::class.java, File::class.java)
        registry.register("second", other, File::class.java, File::class.java)
        // Moves the second bucket to the front of the order.
        registry.reorderKeys(listOf("second"))
        // Results follow bucket order, and a String source finds nothing registered.
        assertEquals(listOf(other, file), registry.findModelLoaders(File::class.java, File::class.java))
        assertTrue(registry.findModelLoaders(String::class.java, File::class.java).isEmpty())
        val f = File("x")
        // FileModelLoader also decodes a File into a resource holding that same File.
        assertSame(f, file.decode(f, 1, 1, Options())!!.get())
    }

    @Test
    fun diskCacheLivesInTheCacheDirectory() {
        val cache = ImageDiskCache(ctx).build()!!
        // The writer returns true after writing the file, so the entry is kept.
        cache.put(ObjectKey("k")) { file -> file.writeText("v"); true }
        val dir = File(ctx.cacheDir, "image_manager_disk_cache")
        // Stored files sit in image_manager_disk_cache under the app's cache directory.
        assertEquals(dir, cache.get(ObjectKey("k"))!!.parentFile)
    }
}
