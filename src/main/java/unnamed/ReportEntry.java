package unnamed;

// One ad revenue report: ad unit (tag), revenue (score), event name, value, format code, network type, description.
public class ReportEntry {
    public String tag;
    public double score;
    public String name;
    public String value;
    public String code;
    public String type;
    public String desc;
}
