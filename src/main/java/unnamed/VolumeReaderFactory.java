package unnamed;

public class EventRecordFactory {

    public EventRecord create() {
        return new EventRecord();
    }
}
