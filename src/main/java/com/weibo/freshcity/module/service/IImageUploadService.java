/*
 * Carries image upload commands across a Binder. Callers get an IImageUploadService from
 * asInterface, and Proxy packs each call into a Parcel holding the interface token and the
 * arguments, then makes a blocking transact. On the receiving side, Stub.onTransact checks the
 * token, reads the arguments back in the same order and calls the abstract method that a concrete
 * service implements. All three methods return void, so the reply only carries whether the remote
 * method threw.
 */
package com.weibo.freshcity.module.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for the image upload service, written in the generated-stub style. Stub and
 * Proxy must agree on the descriptor, transaction codes and argument order.
 */
public interface IImageUploadService extends IInterface {
    /**
     * optimize crosses the Binder as the int 1 or 0.
     */
    void uploadImage(String path, boolean optimize, int priority) throws RemoteException;
    /**
     * Arguments cross in declaration order: an int, three strings, then a long; onTransact reads
     * them in that same order.
     */
    void updateSign(int uid, String appid, String ent, String sign, long time) throws RemoteException;
    void setMaxConcurrentUploads(int maxConcurrentNum) throws RemoteException;

    abstract class Stub extends Binder implements IImageUploadService {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it
            // within the same process, which asInterface relies on.
            this.attachInterface(this, "com.weibo.freshcity.module.service.IImageUploadService");
        }

        /**
         * Returns null for a null binder. In the same process the local object is used directly
         * without parceling; otherwise calls go through Proxy.
         */
        public static IImageUploadService asInterface(IBinder obj) {
            if(obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.weibo.freshcity.module.service.IImageUploadService");
                // The instanceof check stops a local interface of another type, registered under
                // the same descriptor, from being cast.
                return iin != null && iin instanceof IImageUploadService? (IImageUploadService)iin: new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 3 match the transact calls in Proxy. Arguments are read in the same order
         * they were written.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
            switch(code) {
                case 1: {
                    data.enforceInterface("com.weibo.freshcity.module.service.IImageUploadService");
                    // Java evaluates arguments left to right, so these reads run in the order
                    // Proxy wrote them; any non-zero int becomes true.
                    this.uploadImage(data.readString(), data.readInt() != 0, data.readInt());
                    // Writing no exception lets the caller's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case 2:{
                    data.enforceInterface("com.weibo.freshcity.module.service.IImageUploadService");
                    this.updateSign(data.readInt(), data.readString(), data.readString(),data.readString(), data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case 3:{
                    data.enforceInterface("com.weibo.freshcity.module.service.IImageUploadService");
                    this.setMaxConcurrentUploads(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                // Answers with the descriptor string alone and skips enforceInterface.
                case 1598968902: {
                    reply.writeString("com.weibo.freshcity.module.service.IImageUploadService");
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IImageUploadService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void uploadImage(String path, boolean optimize, int priority) throws RemoteException {
                // Both parcels go back to the pool in finally, even when transact or readException
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.weibo.freshcity.module.service.IImageUploadService");
                    _data.writeString(path);
                    _data.writeInt((optimize?1: 0));
                    _data.writeInt(priority);
                    // Flags 0 makes a synchronous call that waits for the reply.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception that the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateSign(int uid, String appid, String ent, String sign, long time) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.weibo.freshcity.module.service.IImageUploadService");
                    _data.writeInt(uid);
                    _data.writeString(appid);
                    _data.writeString(ent);
                    _data.writeString(sign);
                    _data.writeLong(time);
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMaxConcurrentUploads(int maxConcurrentNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.weibo.freshcity.module.service.IImageUploadService");
                    _data.writeInt(maxConcurrentNum);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
