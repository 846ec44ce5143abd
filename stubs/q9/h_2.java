/* Stand-in for Play services' maps interface IStreetViewPanoramaViewDelegate. */
package q9;

import android.os.IInterface;

public interface h_2 extends IInterface {
}
