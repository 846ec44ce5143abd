package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface d0_2 extends IInterface {
    boolean b(m9.b_2 marker) throws RemoteException;
}
