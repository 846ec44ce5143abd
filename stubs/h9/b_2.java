/* Stand-in for Play services' object wrapper interface (com.google.android.gms.dynamic.IObjectWrapper). */
package h9;

import android.os.IInterface;

public interface b_2 extends IInterface {
}
