/* Stand-in for Play services' bitmap descriptor factory delegate interface (IBitmapDescriptorFactoryDelegate). */
package m9;

import android.os.IInterface;

public interface m_2 extends IInterface {
}
