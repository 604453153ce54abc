/*
 * Keeps a process-wide table of connected LAN devices on top of one shared LANCommunication
 * instance, and turns searching and broadcast on only while some wanted ("focus") device is not
 * connected. start() must run before addFocusIpc, delFocusIpc or sendMsgToIpc, since those use lan
 * without a null check. The connect and disconnect callbacks update the table and switch broadcast
 * off once every focus id is present, or back on when one goes. Shared state is guarded by the
 * class monitor. stop() clears the table but keeps lan and the focus ids, so a later start()
 * reuses both.
 */
package com.norvivik;

import com.norvivik.base.LANCommunication;

import java.util.HashMap;
import java.util.HashSet;

public class LANCommunicationWrapper {
    /**
     * Assigned only inside start(); stop() leaves it set.
     */
    static LANCommunication lan;
    /**
     * Lowercase device id to info for devices currently connected; filled by onIpcConnect and
     * emptied by onIpcDisconnect or stop().
     */
    static HashMap<String, LANCommunication.IPCInfo> map = new HashMap<>();
    static boolean _start = false;
    /**
     * Stored lowercase so containsAll against the map keys ignores case.
     */
    static HashSet<String> focusIpcs = new HashSet<>();

    public static void addFocusIpc(String ipc) {
        synchronized (LANCommunicationWrapper.class) {
            focusIpcs.add(ipc.toLowerCase());
            // Search is turned back on only when some wanted device is not connected; lan is
            // set only by start(), so start() must run first.
            if (!map.keySet().containsAll(focusIpcs)) {
                lan.setActivelySearchJNI(true);
                lan.enableBroadcast(true);
            }
            lan.addFocusIpc(ipc);
        }
    }

    public static void delFocusIpc(String ipc) {
        synchronized (LANCommunicationWrapper.class) {
            // Removing a focus id does not turn broadcast off here; that check runs only on the
            // next connect.
            focusIpcs.remove(ipc.toLowerCase());
            lan.delFocusIpc(ipc);
        }
    }

    public static LANCommunication.IPCInfo getIpcInfo(String ipc) {
        synchronized (LANCommunicationWrapper.class) {
            return map.get(ipc.toLowerCase());
        }
    }

    public static LANCommunication.IPCInfo getIpcInfo(int id) {
        synchronized (LANCommunicationWrapper.class) {
            // Formats the id as eight lowercase hex digits to match map keys, e.g. 255 gives
            // "000000ff" and -1 gives "ffffffff".
            return map.get(String.format("%08x", id));
        }
    }

    public static Object sendMsgToIpc(String ipc, Object msg) {
        // Takes no lock and relies on start() having set lan.
        return lan.sendMsgToIpc(ipc, msg);
    }

    public static byte[] sendMsgToIpc(String ipc, byte[] msg) {
        return lan.sendMsgToIpc(ipc, msg);
    }

    public static void start() {
        synchronized (LANCommunicationWrapper.class) {
            if (!_start) {
                if (lan == null) {
                    lan = LANCommunication.getInstance();
                    lan.setCallback1(new LANCommunication.Callback1() {
                        @Override
                        public void onHandleData(String ipc_id, Object data) {
                            System.out.println("onHandleData: " + ipc_id + ", " + data.getClass().getName());
                        }

                        @Override
                        public void onIpcConnect(String ipc_id) {
                            System.out.println("onIpcConnect: " + ipc_id);
                            // Info is fetched before taking the lock; when it is null the device
                            // is not recorded, yet the broadcast check below still runs.
                            LANCommunication.IPCInfo info = lan.getIpcInfo(ipc_id);
                            synchronized (LANCommunicationWrapper.class) {
                                if (info != null) {
                                    map.put(ipc_id.toLowerCase(), info);
                                }
                                // containsAll is true for an empty focus set, so with no focus ids
                                // the first connect turns broadcast off.
                                if (map.keySet().containsAll(focusIpcs)) {
                                    lan.enableBroadcast(false);
                                }
                            }
                        }

                        @Override
                        public void onIpcDisconnect(String ipc_id) {
                            System.out.println("onIpcDisconnect: " + ipc_id);
                            synchronized (LANCommunicationWrapper.class) {
                                map.remove(ipc_id.toLowerCase());
                                if (!map.keySet().containsAll(focusIpcs)) {
                                    lan.setActivelySearchJNI(true);
                                    lan.enableBroadcast(true);
                                }
                            }
                        }
                    });
                }
                // Runs again after stop(), because stop() resets _start but the instance and
                // callback are reused.
                lan.setActivelySearchJNI(true);
                lan.enableBroadcast(true);
                _start = true;
            }
            // Runs on every call, even when already started; ids are passed lowercase here, while
            // addFocusIpc passes the caller's case.
            for (String id : focusIpcs) {
                lan.addFocusIpc(id);
            }
        }
    }

    public static void stop() {
        synchronized (LANCommunicationWrapper.class) {
            if (lan != null) {
                lan.closeLANCommunication();
            }
            // focusIpcs is not cleared, so start() re-registers the same ids.
            map.clear();
            _start = false;
        }
    }
}
