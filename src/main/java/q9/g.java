/*
 * Declares an empty interface extending Android's IInterface, so implementers supply only
 * asBinder().
 */
package q9;

import android.os.IInterface;

public interface g extends IInterface { }
