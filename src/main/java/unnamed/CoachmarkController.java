/*
 * Sends commands to a widget and coachmark through a MessageHandler, and passes widget state
 * messages to registered listeners. Each command method builds a message with
 * CoachmarkMessages.Builder, using 5000 as the first code and a second code chosen per command,
 * and sends it only while the handler is still set. The three query methods give
 * CoachmarkHelper.send a callback that writes into a one-element boolean array, then return
 * whatever the array holds when send returns. release must come last: after it, commands are
 * dropped, listener add and remove do nothing, and onMessage only logs an error.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends widget and coachmark commands through the message handler and
 * dispatches widget state messages to the registered listeners.
 */
public class CoachmarkController implements CoachmarkListener, WidgetCommands {

  /**
   * Null only after release; every listener method checks for that before touching the list.
   */
  private List<WidgetStateListener> widgetStateListeners = null;
  private MessageHandler messageHandler;
  private Context context;
  /**
   * Last level passed to setStateFlag, sent with code 5001; clearStateFlag sets it back to 0.
   */
  private int stateFlag = 0;

  public CoachmarkController(Context context, MessageHandler messageHandler) {
    this.context = context;
    this.messageHandler = messageHandler;
    this.widgetStateListeners = new ArrayList<>();
  }

  /**
   * Clears and drops the listeners, context and handler, so later command methods skip sending and
   * queries return false.
   */
  public void release() {
    if (null != this.widgetStateListeners) {
      this.widgetStateListeners.clear();
      this.widgetStateListeners = null;
    }
    this.context = null;
    this.messageHandler = null;
  }

  @Override
  public void close() {
    // Uses the animated hide, so the message sent carries 5304.
    hide(true);
  }

  @Override
  public void requestExit() {
    if (null != this.messageHandler) {
      AppSettings2 appSettings = AppSettings2.getInstance();
      // In mode 3 the mode moves to 4 and 5500 is sent; in any other mode 5400 is sent and the
      // mode is unchanged.
      if (appSettings.getMode() == 3) {
        appSettings.setMode(4);
        this.messageHandler.sendMessage(
            new CoachmarkMessages.Builder().build(this.context, 5000, 5500));
      } else {
        this.messageHandler.sendMessage(
            new CoachmarkMessages.Builder().build(this.context, 5000, 5400));
      }
    }
  }

  @Override
  public boolean isCoachmarkOpened() {
    if (null != this.messageHandler) {
      // A captured local must be effectively final, so the array is the slot the callback writes
      // to. It stays false unless the reply's what is 1.
      final boolean[] isOpened = new boolean[1];
      CoachmarkHelper.send(this.context, this.messageHandler, 5000, 5501, 0,
          msg -> isOpened[0] = msg.what == 1);
      Logger2.verbose("isCoachmarkOpened(" + isOpened[0] + ")");
      return isOpened[0];
    }
    return false;
  }

  @Override
  public void setStateFlag(int level) {
    this.stateFlag = level;
    if (null != this.messageHandler) {
      // This Builder overload carries stateFlag as an extra value next to code 5001.
      this.messageHandler.sendMessage(
          new CoachmarkMessages.Builder().build(this.context, null, 5000, 5001, this.stateFlag));
    }
  }

  @Override
  public void onMessage(Message msg) {
    if (this.widgetStateListeners != null) {
      // arg1 picks the listener callback: 5300 calls onWaitRecord, 5301 calls onRecording and 5400
      // calls onDestroy on every listener, in the order they were added. Any other value is only
      // logged as a warning.
      switch (msg.arg1) {
        case 5300:
          for (WidgetStateListener widgetStateListener : this.widgetStateListeners) {
            widgetStateListener.onWaitRecord();
          }
          break;
        case 5301:
          for (WidgetStateListener widgetStateListener : this.widgetStateListeners) {
            widgetStateListener.onRecording();
          }
          break;
        case 5400:
          for (WidgetStateListener widgetStateListener : this.widgetStateListeners) {
            widgetStateListener.onDestroy();
          }
          break;
        default:
          Logger2.warn("not defined arg1 : " + msg.arg1);
          break;
      }
    } else {
      Logger2.error("widgetStateListenerList is null.");
    }
  }

  @Override
  public void hidePushSupporter() {
    if (null != this.messageHandler) {
      this.messageHandler.sendMessage(
          new CoachmarkMessages.Builder().build(this.context, 5000, 5307));
    }
  }

  @Override
  public void open() {
    if (null != this.messageHandler) {
      this.messageHandler.sendMessage(
          new CoachmarkMessages.Builder().build(this.context, 5000, 5303));
    }
  }

  @Override
  public void hide(boolean needAnimation) {
    if (null != this.messageHandler) {
      // needAnimation true sends 5304, false sends 5305.
      this.messageHandler.sendMessage(new CoachmarkMessages.Builder()
          .build(this.context, 5000,
              (needAnimation)
                  ? 5304
                  : 5305));
    }
  }

  @Override
  public void hidePushSupporterWithoutAnimation() {
    if (null != this.messageHandler) {
      this.messageHandler.sendMessage(
          new CoachmarkMessages.Builder().build(this.context, 5000, 5306));
    }
  }

  @Override
  public void show() {
    if (null != this.messageHandler) {
      this.messageHandler.sendMessage(
          new CoachmarkMessages.Builder().build(this.context, 5000, 5309));
    }
  }

  @Override
  public void removeWidgetStateListener(WidgetStateListener widgetStateListener) {
    if (this.widgetStateListeners != null && this.widgetStateListeners.contains(widgetStateListener)) {
      this.widgetStateListeners.remove(widgetStateListener);
    }
  }

  @Override
  public boolean isWidgetViewOpened() {
    if (null != this.messageHandler) {
      final boolean[] isOpened = new boolean[1];
      CoachmarkHelper.send(this.context, this.messageHandler, 5000,
          5002, 0, new CoachmarkHelper.Callback() {
            @Override
            public void onResult(Message msg) {
              // Only a reply with what equal to 1 sets the flag. Otherwise it keeps its initial
              // false.
              if (msg.what == 1) {
                isOpened[0] = true;
              }
            }
          });
      return isOpened[0];
    }
    return false;
  }

  @Override
  public boolean isOpened() {
    if (null != this.messageHandler) {
      final boolean[] isOpened = new boolean[1];
      CoachmarkHelper.send(this.context, this.messageHandler, 5000, 5308, 0,
          msg -> isOpened[0] = msg.what == 1);
      Logger2.verbose("isOpened(" + isOpened[0] + ")");
      return isOpened[0];
    }
    return false;
  }

  @Override
  public void clearStateFlag() {
    // Goes through setStateFlag, so a message with code 5001 and value 0 is also sent.
    setStateFlag(0);
  }

  @Override
  public void hideWidgetView() {
    if (null != this.messageHandler) {
      this.messageHandler.sendMessage(new CoachmarkMessages.Builder().build(this.context, 5000, 5302));
    }
  }

  @Override
  public void addWidgetStateListener(WidgetStateListener widgetStateListener) {
    // Duplicates are rejected, so each listener is called once per dispatched message.
    if (this.widgetStateListeners != null &&
        !this.widgetStateListeners.contains(widgetStateListener)) {
      this.widgetStateListeners.add(widgetStateListener);
    }
  }
}
