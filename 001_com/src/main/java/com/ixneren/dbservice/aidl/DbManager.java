package com.ixneren.dbservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The data layer's binder interface, written by hand in the form the aidl tool generates: the
 * interface, DbManagerStub (the binder side, implemented by DBManagerStub) and its Proxy (the
 * calling side in another process). Beans cross it as Gson JSON strings. The method names are the
 * ones DBManagerStub implements; DBManager gives them the names its callers use.
 */
public interface DbManager extends IInterface {

    abstract class DbManagerStub extends Binder implements DbManager {

        private static final String DESCRIPTOR = "com.ixneren.dbservice.aidl.DbManager";

        public DbManagerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object itself when obj lives in this process, otherwise a Proxy over it.
         */
        public static DbManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DbManager) {
                return (DbManager) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_writeValues: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    long _arg1 = data.readLong();
                    boolean _arg2 = data.readInt() != 0;
                    float _arg3 = data.readFloat();
                    double _arg4 = data.readDouble();
                    String _arg5 = data.readString();
                    this.writeValues(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.removeTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearCache: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.clearCache(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_closeDatabase: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.closeDatabase(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.createTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isOpen(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_resetData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.resetData(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dropIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.dropIndex(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_containsKey: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.containsKey(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_deleteRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.deleteRecord(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.updateRecord(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.queryValue(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_countRows: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _result = this.countRows(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_tableExists: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.tableExists(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getKeyByIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = this.getKeyByIndex(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getValueByIndex: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _result = this.getValueByIndex(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_compareValues: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _result = this.compareValues(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_findValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _result = this.findValue(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_removeEntry: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.removeEntry(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDatabaseName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDatabaseName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_get: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.get(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_openDatabase: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.openDatabase(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_flushTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.flushTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPath();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getLastError: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getLastError();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getRecordText: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getRecordText(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_commit: {
                    data.enforceInterface(DESCRIPTOR);
                    this.commit();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSummary: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getSummary();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_backup: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.backup(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_dropTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.dropTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_queryPage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.queryPage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isEmpty: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isEmpty(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isValid: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isValid(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isLocked: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isLocked(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isClosed: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isClosed(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_lockTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.lockTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unlockTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.unlockTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_compact: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.compact(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_vacuumTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.vacuumTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_insertRowFields: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    int _arg4 = data.readInt();
                    this.insertRowFields(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_executeUpdate: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    int _arg4 = data.readInt();
                    int _result = this.executeUpdate(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_openDatabase2: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.openDatabase2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isEnabled(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMetadata: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getMetadata(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getDefaultTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getDefaultTable();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_renameTable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.renameTable(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isReadOnly: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isReadOnly(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_rollbackTo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.rollbackTo(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearAll: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearAll();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getVersion();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_putValue: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.putValue(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_insertRecord: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    this.insertRecord(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements DbManager {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void writeValues(int version, long sequence, boolean enabled, float value, double progress, String description) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(version);
                    _data.writeLong(sequence);
                    _data.writeInt(enabled ? 1 : 0);
                    _data.writeFloat(value);
                    _data.writeDouble(progress);
                    _data.writeString(description);
                    remote.transact(TRANSACTION_writeValues, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeTable(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_removeTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearCache(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_clearCache, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void closeDatabase(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_closeDatabase, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void createTable(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_createTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isOpen(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_isOpen, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void resetData(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_resetData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dropIndex(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_dropIndex, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean containsKey(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    remote.transact(TRANSACTION_containsKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void deleteRecord(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_deleteRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateRecord(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_updateRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String queryValue(String sql) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sql);
                    remote.transact(TRANSACTION_queryValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long countRows(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_countRows, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean tableExists(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    remote.transact(TRANSACTION_tableExists, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getKeyByIndex(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    remote.transact(TRANSACTION_getKeyByIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getValueByIndex(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(index);
                    remote.transact(TRANSACTION_getValueByIndex, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int compareValues(String type, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeString(key);
                    remote.transact(TRANSACTION_compareValues, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String findValue(String type, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(type);
                    _data.writeString(key);
                    remote.transact(TRANSACTION_findValue, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeEntry(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_removeEntry, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getDatabaseName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDatabaseName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String get(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    remote.transact(TRANSACTION_get, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void openDatabase(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_openDatabase, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void flushTable(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_flushTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getPath() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getLastError() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLastError, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getRecordText(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_getRecordText, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void commit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_commit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getSummary() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getSummary, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void backup(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_backup, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void dropTable(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_dropTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String queryPage(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_queryPage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isEmpty(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    remote.transact(TRANSACTION_isEmpty, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isValid(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    remote.transact(TRANSACTION_isValid, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isLocked(String bookId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bookId);
                    remote.transact(TRANSACTION_isLocked, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isClosed(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_isClosed, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void lockTable(String query) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(query);
                    remote.transact(TRANSACTION_lockTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unlockTable(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_unlockTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void compact(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_compact, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void vacuumTable(String query) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(query);
                    remote.transact(TRANSACTION_vacuumTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void insertRowFields(String bookId, String chapterId, String bookType, String chapterType, int month) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bookId);
                    _data.writeString(chapterId);
                    _data.writeString(bookType);
                    _data.writeString(chapterType);
                    _data.writeInt(month);
                    remote.transact(TRANSACTION_insertRowFields, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int executeUpdate(String bookId, String chapterId, String bookType, String chapterType, int month) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bookId);
                    _data.writeString(chapterId);
                    _data.writeString(bookType);
                    _data.writeString(chapterType);
                    _data.writeInt(month);
                    remote.transact(TRANSACTION_executeUpdate, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void openDatabase2(String bookId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bookId);
                    remote.transact(TRANSACTION_openDatabase2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isEnabled(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    remote.transact(TRANSACTION_isEnabled, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getMetadata(String id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(id);
                    remote.transact(TRANSACTION_getMetadata, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getDefaultTable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDefaultTable, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void renameTable(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_renameTable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isReadOnly(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_isReadOnly, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void rollbackTo(String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    remote.transact(TRANSACTION_rollbackTo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearAll() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_clearAll, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void putValue(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeString(value);
                    remote.transact(TRANSACTION_putValue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void insertRecord(String bookId, String chapterId, int firstLevel, String secondLevel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(bookId);
                    _data.writeString(chapterId);
                    _data.writeInt(firstLevel);
                    _data.writeString(secondLevel);
                    remote.transact(TRANSACTION_insertRecord, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_writeValues = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_removeTable = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_clearCache = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_closeDatabase = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_createTable = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isOpen = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_resetData = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_dropIndex = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_containsKey = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_deleteRecord = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_updateRecord = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_queryValue = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_countRows = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_tableExists = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getKeyByIndex = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getValueByIndex = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_compareValues = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_findValue = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_removeEntry = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getDatabaseName = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_get = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_openDatabase = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_flushTable = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getPath = IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getLastError = IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getRecordText = IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getName = IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_commit = IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_getSummary = IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_backup = IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_dropTable = IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_queryPage = IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_isEmpty = IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_isValid = IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_isLocked = IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_isClosed = IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_lockTable = IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_unlockTable = IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_compact = IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_vacuumTable = IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_insertRowFields = IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_executeUpdate = IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_openDatabase2 = IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_getMetadata = IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_getDefaultTable = IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_renameTable = IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_isReadOnly = IBinder.FIRST_CALL_TRANSACTION + 47;
        static final int TRANSACTION_rollbackTo = IBinder.FIRST_CALL_TRANSACTION + 48;
        static final int TRANSACTION_clearAll = IBinder.FIRST_CALL_TRANSACTION + 49;
        static final int TRANSACTION_getVersion = IBinder.FIRST_CALL_TRANSACTION + 50;
        static final int TRANSACTION_putValue = IBinder.FIRST_CALL_TRANSACTION + 51;
        static final int TRANSACTION_insertRecord = IBinder.FIRST_CALL_TRANSACTION + 52;
    }

    void writeValues(int version, long sequence, boolean enabled, float value, double progress, String description) throws RemoteException;

    void removeTable(String json) throws RemoteException;

    void clearCache(String json) throws RemoteException;

    void closeDatabase(String json) throws RemoteException;

    void createTable(String json) throws RemoteException;

    boolean isOpen(String json) throws RemoteException;

    void resetData(String json) throws RemoteException;

    void dropIndex(String json) throws RemoteException;

    boolean containsKey(String key) throws RemoteException;

    void deleteRecord(String json) throws RemoteException;

    void updateRecord(String json) throws RemoteException;

    String queryValue(String sql) throws RemoteException;

    long countRows(String json) throws RemoteException;

    boolean tableExists(String key) throws RemoteException;

    String getKeyByIndex(int index) throws RemoteException;

    String getValueByIndex(int index) throws RemoteException;

    int compareValues(String type, String key) throws RemoteException;

    String findValue(String type, String key) throws RemoteException;

    void removeEntry(String json) throws RemoteException;

    String getDatabaseName() throws RemoteException;

    String get(String key) throws RemoteException;

    void openDatabase(String json) throws RemoteException;

    void flushTable(String json) throws RemoteException;

    String getPath() throws RemoteException;

    String getLastError() throws RemoteException;

    String getRecordText(String json) throws RemoteException;

    String getName() throws RemoteException;

    void commit() throws RemoteException;

    String getSummary() throws RemoteException;

    void backup(String json) throws RemoteException;

    void dropTable(String json) throws RemoteException;

    String queryPage(String json) throws RemoteException;

    boolean isEmpty(String name) throws RemoteException;

    boolean isValid(String name) throws RemoteException;

    boolean isLocked(String bookId) throws RemoteException;

    boolean isClosed(String json) throws RemoteException;

    void lockTable(String query) throws RemoteException;

    void unlockTable(String json) throws RemoteException;

    void compact(String json) throws RemoteException;

    void vacuumTable(String query) throws RemoteException;

    void insertRowFields(String bookId, String chapterId, String bookType, String chapterType, int month) throws RemoteException;

    int executeUpdate(String bookId, String chapterId, String bookType, String chapterType, int month) throws RemoteException;

    void openDatabase2(String bookId) throws RemoteException;

    boolean isEnabled(String id) throws RemoteException;

    String getMetadata(String id) throws RemoteException;

    String getDefaultTable() throws RemoteException;

    void renameTable(String json) throws RemoteException;

    boolean isReadOnly(String json) throws RemoteException;

    void rollbackTo(String json) throws RemoteException;

    void clearAll() throws RemoteException;

    String getVersion() throws RemoteException;

    void putValue(String key, String value) throws RemoteException;

    void insertRecord(String bookId, String chapterId, int firstLevel, String secondLevel) throws RemoteException;
}
