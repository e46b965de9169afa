// Stand-in for the QQ connect SDK's IUiListener: result callbacks of a QQ/Qzone request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
