/*
 * Turns handler messages into keyboard callbacks: 0 calls the show listener, 1 calls the hide
 * listener and then dismisses, and 2 stores the focused editor index before notifying.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;

  UPSaftyKeyboard$1(UPSaftyKeyboard paramUPSaftyKeyboard)
  {
    this.keyboard = paramUPSaftyKeyboard;
  }

  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    boolean bool = true;
    // Unknown codes return false, which lets the Handler fall back to its own handleMessage.
    switch (paramMessage.what)
    {
    case 0:
      if (this.keyboard.onShowListener != null)
        this.keyboard.onShowListener.onShow();
      break;
    case 1:
      if (this.keyboard.onHideListener != null)
        this.keyboard.onHideListener.onHide();
      // Dismissal happens even when no hide listener is set.
      this.keyboard.dismiss();
      break;
    case 2:
      // currentEditor changes only when a listener exists, so without one arg1 is ignored.
      if (this.keyboard.onEditorChangeListener != null)
      {
        // arg1 carries the index of the newly focused editor
        this.keyboard.currentEditor = paramMessage.arg1;
        this.keyboard.onEditorChangeListener.onEditorChanged(this.keyboard.currentEditor);
      }
      break;
    default:
      bool = false;
      break;
    }
    return bool;
  }
}
