package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface b0_2 extends IInterface {
    void G1(b_2 delegate) throws RemoteException;
}
