// Stand-in for fly.fish.aidl.CallBackListener: the answer of OutFace.outInitLaunch.
package fly.fish.aidl;

public interface CallBackListener {
    void callback(int code, boolean isHasExitBox);
}
