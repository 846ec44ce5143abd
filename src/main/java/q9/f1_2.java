package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface f1_2 extends IInterface {
    h9.b_2 s(m9.b_2 marker) throws RemoteException;

    h9.b_2 b(m9.b_2 marker) throws RemoteException;
}
