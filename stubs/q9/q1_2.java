/* Stand-in for Play services' maps interface IOnCameraMoveStartedListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface q1_2 extends IInterface {
}
