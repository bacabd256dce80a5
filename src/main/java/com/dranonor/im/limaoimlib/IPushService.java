/*
 * Defines a Binder interface for a push service. A caller gets an IPushService from an IBinder
 * through Stub.asInterface. Each Proxy method packs its arguments into a Parcel, sends it with a
 * transaction code, and reads back an exception marker and any result. On the service side,
 * Stub.onTransact reads the same fields and dispatches to the implementing subclass. Parcels carry
 * no field names, so the write order in each Proxy method and the read order in the matching
 * onTransact case must stay identical.
 */
package com.dranonor.im.limaoimlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dranonor.im.limaoimlib.protocol.LiMBaseContentMsgModel;
import com.dranonor.im.limaoimlib.protocol.LiMSendMsgCallBack;
import com.dranonor.im.limaoimlib.protocol.LiMSessionModel;

public interface IPushService extends IInterface {
    abstract class Stub extends Binder implements IPushService {
        /**
         * Both sides check this descriptor, but the same literal is repeated throughout the code
         * below, so every copy must be changed together with this value.
         */
        private static final String DESCRIPTOR = "com.dranonor.im.limaoimlib.IPushService";
        /**
         * These codes are shared by Proxy and onTransact; changing one side without the other
         * would route a call to the wrong method.
         */
        static final int TRANSACTION_regRecvMsgCallback = 1;
        static final int TRANSACTION_sendMessage = 2;
        static final int TRANSACTION_connect = 3;

        public Stub() {
            // Registers this object as the local implementation under the descriptor, which is
            // what lets queryLocalInterface in asInterface find it within the same process.
            this.attachInterface(this, "com.dranonor.im.limaoimlib.IPushService");
        }

        /**
         * Returns null for a null binder. It returns the local object directly when the binder
         * belongs to this process, and otherwise wraps it in a Proxy that marshals every call.
         */
        public static IPushService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.dranonor.im.limaoimlib.IPushService");
                return (IPushService) ((iInterface != null && iInterface instanceof IPushService) ? (IPushService) iInterface : new IPushService.Stub.Proxy(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_connect:
                    // Checks the descriptor token written by the Proxy before any argument is
                    // read.
                    data.enforceInterface("com.dranonor.im.limaoimlib.IPushService");
                    this.connect(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface("com.dranonor.im.limaoimlib.IPushService");
                    LiMBaseContentMsgModel _arg0;
                    // Each object argument is preceded by an int flag. 0 means null; any other
                    // value means the object's fields follow and its CREATOR rebuilds it.
                    if (0 != data.readInt()) {
                        _arg0 = (LiMBaseContentMsgModel) LiMBaseContentMsgModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    LiMSessionModel _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = (LiMSessionModel)LiMSessionModel.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    LiMSendMsgCallBack _arg2;
                    if (0 != data.readInt()) {
                        _arg2 = (LiMSendMsgCallBack)LiMSendMsgCallBack.CREATOR.createFromParcel(data);
                    } else {
                        _arg2 = null;
                    }

                    // The result is written after the no-exception marker, matching the Proxy's
                    // readException followed by readInt.
                    int _result = this.sendMessage(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case TRANSACTION_regRecvMsgCallback:
                    data.enforceInterface("com.dranonor.im.limaoimlib.IPushService");
                    // The two strings are read in call order, cmd first and then packageName.
                    this.regRecvMsgCallback(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                // Answers with the descriptor string and, unlike the other cases, does not call
                // enforceInterface first.
                case 1598968902:
                    reply.writeString("com.dranonor.im.limaoimlib.IPushService");
                    return true;
                default:
                    // Unknown codes are left to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPushService {
            /**
             * Every call is sent through this remote binder, and asBinder returns it rather than
             * the proxy itself.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.dranonor.im.limaoimlib.IPushService";
            }

            public void regRecvMsgCallback(String cmd, String packageName) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dranonor.im.limaoimlib.IPushService");
                    _data.writeString(cmd);
                    _data.writeString(packageName);
                    // Flags 0 makes this a two-way call: transact waits for the service's reply
                    // before returning.
                    this.mRemote.transact(TRANSACTION_regRecvMsgCallback, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply; on success it
                    // consumes the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public int sendMessage(LiMBaseContentMsgModel messageContent, LiMSessionModel model, LiMSendMsgCallBack callBack) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.dranonor.im.limaoimlib.IPushService");
                    // For each of the three arguments, writes 1 followed by the object, or only 0
                    // for null, in the order onTransact reads them.
                    if (messageContent != null) {
                        _data.writeInt(1);
                        messageContent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (model != null) {
                        _data.writeInt(1);
                        model.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    if (callBack != null) {
                        _data.writeInt(1);
                        callBack.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException succeeds; if it throws, finally still recycles
                    // both parcels and no value is returned.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void connect(int isDebug) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.dranonor.im.limaoimlib.IPushService");
                    // The int is passed through unchanged, and onTransact hands it straight to
                    // connect.
                    _data.writeInt(isDebug);
                    this.mRemote.transact(TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Service methods that Stub subclasses implement and Proxy forwards across the binder.
     */
    void regRecvMsgCallback(String cmd, String packageName) throws RemoteException;

    int sendMessage(LiMBaseContentMsgModel messageContent, LiMSessionModel model, LiMSendMsgCallBack callBack) throws RemoteException;

    void connect(int isDebug) throws RemoteException;
}
