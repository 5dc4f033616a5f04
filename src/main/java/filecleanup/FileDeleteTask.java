/*
 * A Runnable that casts its stored object to a File array and deletes each entry recursively
 * through Sentry's file utility; a null array does nothing.
 */
package filecleanup;

import java.io.File;


public final class FileDeleteTask implements Runnable {
  public final Object files;

  public FileDeleteTask(Object files) {
    this.files = files;
  }

  /** Deletes each of the given files, if any. */
  @Override
  public final void run() {
    File[] fileList = (File[]) files;
    if (fileList != null) {
      for (File f : fileList) {
        io.sentry.util.FileUtils.deleteRecursively(f);
      }
    }
  }
}
