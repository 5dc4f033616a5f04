/*
 * Wraps View.transformMatrixToGlobal and transformMatrixToLocal. On the first NoSuchMethodError it
 * clears a static flag, so later calls on any instance skip the platform call and leave dest
 * untouched.
 */
package app.transition;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class MatrixTransformCompat extends ViewTransitionBase {

    /**
     * Shared by all instances; this class never sets either flag back to true.
     */
    public static boolean sGlobalMatrixAvailable = true;

    public static boolean sLocalMatrixAvailable = true;


    @SuppressLint("NewApi")
    public void toGlobalMatrix(View view, Matrix dest) {
        if (sGlobalMatrixAvailable) {
            try {
                view.transformMatrixToGlobal(dest);
            } catch (NoSuchMethodError e) {
                sGlobalMatrixAvailable = false;
            }
        }
    }

    @SuppressLint("NewApi")
    public void toLocalMatrix(View view, Matrix dest) {
        if (sLocalMatrixAvailable) {
            try {
                view.transformMatrixToLocal(dest);
            } catch (NoSuchMethodError e) {
                sLocalMatrixAvailable = false;
            }
        }
    }
}
