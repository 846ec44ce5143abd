/* Stand-in for Play services' maps interface IUiSettingsDelegate. */
package q9;

import android.os.IInterface;

/**
 * Declares no methods; the Play services interface declares the settings calls.
 */
public interface i_2 extends IInterface {
}
