// Stand-in for the ads SDK video controller interface that VideoController hands its callbacks to.
package b4;

import android.os.RemoteException;

public interface om {
    void g2(kn callbacks) throws RemoteException;
}
