package unnamed;

public interface Tracker {
    int getCount();

    void setCount(int loss);

    int getLimit();

    int getStep();
}
