package unnamed;

public interface TargetListener {
    boolean isActive();
    boolean accepts(Target target);
    boolean rejects(Target target);
    void onAttach(Target target);
    void onDetach(Target target);
    boolean matches(Target target);
}
