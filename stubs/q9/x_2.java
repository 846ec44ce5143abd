/* Stand-in for Play services' maps interface IOnMapLoadedCallback. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface x_2 extends IInterface {
}
