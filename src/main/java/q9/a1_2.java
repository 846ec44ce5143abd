package q9;

import android.os.IInterface;
import android.os.RemoteException;

public interface a1_2 extends IInterface {
    void zzb() throws RemoteException;

    void zzc() throws RemoteException;
}
