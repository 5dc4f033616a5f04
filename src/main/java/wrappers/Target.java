package wrappers;

/** What AppUtils.wrap takes. */
public interface Target {
}
