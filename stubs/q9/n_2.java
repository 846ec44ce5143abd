/* Stand-in for Play services' maps interface IOnInfoWindowClickListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface n_2 extends IInterface {
}
