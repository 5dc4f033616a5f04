package wrappers;

/** Holds the Target that AppUtils.wrap was given. */
public final class TargetWrapper {
   public final Target target;

   public TargetWrapper(Target target) {
      this.target = target;
   }
}
