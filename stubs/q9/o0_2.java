/* Stand-in for Play services' maps interface IOnPoiClickListener. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares its callback.
 */
public interface o0_2 extends IInterface {
}
