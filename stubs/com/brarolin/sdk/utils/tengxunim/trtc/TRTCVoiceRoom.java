package com.brarolin.sdk.utils.tengxunim.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.liteav.audio.TXAudioEffectManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/*
 * Stand-in for the voice-room component: rooms with 9 seats (seat 0 the owner's), seats taken, left, closed and
 * muted, and invitations ("takeSeat", "pickSeat") between the room's users, all kept in memory in this process.
 * There is no sound: audio settings are only kept. Users are the IM stand-in's: each call acts as
 * V2TIMManager.getInstance().getLoginUser(), and setDelegate sets that user's delegate, which hears the events of
 * their room (invitations: their own). A test plays another user inside V2TIMManager.runAs(userID, ...), e.g. an
 * owner opening a room (createRoom) and hearing seat requests through its own delegate. Calls answer on the main
 * Looper.
 */
public class TRTCVoiceRoom {

    /**
     * The seat count is fixed at 9 here, while the real voice-room component's createRoom also
     * takes a RoomParam that sets the seat count; this stub's createRoom has no such parameter.
     */
    public static final int SEAT_COUNT = 9;

    private static TRTCVoiceRoom sInstance;
    private static final Map<Integer, Room> sRooms = new HashMap<>();
    private static final Map<String, Invitation> sInvitations = new HashMap<>();
    private static final Map<String, TRTCVoiceRoomDelegate> sDelegates = new HashMap<>();
    private static int sInvitationID;

    private final TXAudioEffectManager mAudioEffectManager = new TXAudioEffectManager();
    private boolean mAllRemoteAudioMuted;
    private boolean mLocalAudioMuted;
    private int mAudioQuality;

    private static class Room {
        final TRTCVoiceRoomDef.RoomInfo info = new TRTCVoiceRoomDef.RoomInfo();
        final TRTCVoiceRoomDef.SeatInfo[] seats = new TRTCVoiceRoomDef.SeatInfo[SEAT_COUNT];
        final List<String> users = new ArrayList<>();

        Room() {
            for (int i = 0; i < SEAT_COUNT; i++) seats[i] = new TRTCVoiceRoomDef.SeatInfo();
        }

        int seatOf(String userId) {
            for (int i = 0; i < SEAT_COUNT; i++) {
                if (userId.equals(seats[i].userId)) return i;
            }
            return -1;
        }
    }

    private static class Invitation {
        String inviter;
        String invitee;
    }

    private interface Task {
        /**
         * Returns null when done, else what went wrong.
         */
        String run(String me);
    }

    public static synchronized TRTCVoiceRoom sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCVoiceRoom();
        return sInstance;
    }

    public void setDelegate(TRTCVoiceRoomDelegate delegate) {
        sDelegates.put(V2TIMManager.getInstance().getLoginUser(), delegate);
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return mAudioEffectManager;
    }

    public void setAudioQuality(int quality) {
        mAudioQuality = quality;
    }

    public void muteAllRemoteAudio(boolean mute) {
        mAllRemoteAudioMuted = mute;
    }

    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }

    /**
     * Any failure is answered with code -1 and a short text; the real component passes on the
     * error codes of the IM and TRTC SDKs it calls.
     */
    private void call(final TRTCVoiceRoomCallback.ActionCallback callback, final Task task) {
        final String me = V2TIMManager.getInstance().getLoginUser();
        new Handler(Looper.getMainLooper()).post(() -> {
            String error = me == null ? "not logged in" : task.run(me);
            if (callback != null) callback.onCallback(error == null ? 0 : -1, error == null ? "success" : error);
        });
    }

    private static Room roomOf(String userId) {
        for (Room r : sRooms.values()) {
            if (r.users.contains(userId)) return r;
        }
        return null;
    }

    private static void tell(String userId, Consumer<TRTCVoiceRoomDelegate> event) {
        TRTCVoiceRoomDelegate delegate = sDelegates.get(userId);
        if (delegate != null) event.accept(delegate);
    }

    private static void tell(Room room, Consumer<TRTCVoiceRoomDelegate> event) {
        for (String userId : new ArrayList<>(room.users)) {
            tell(userId, event);
        }
    }

    private static TRTCVoiceRoomDef.UserInfo user(String userId) {
        TRTCVoiceRoomDef.UserInfo u = new TRTCVoiceRoomDef.UserInfo();
        u.userId = userId;
        return u;
    }

    private static List<TRTCVoiceRoomDef.SeatInfo> seatList(Room room) {
        List<TRTCVoiceRoomDef.SeatInfo> list = new ArrayList<>();
        for (TRTCVoiceRoomDef.SeatInfo s : room.seats) {
            TRTCVoiceRoomDef.SeatInfo c = new TRTCVoiceRoomDef.SeatInfo();
            c.status = s.status;
            c.mute = s.mute;
            c.userId = s.userId;
            list.add(c);
        }
        return list;
    }

    private static void sit(Room room, int index, String userId) {
        int old = room.seatOf(userId);
        if (old >= 0) stand(room, old);
        room.seats[index].status = TRTCVoiceRoomDef.SeatInfo.STATUS_USED;
        room.seats[index].userId = userId;
        tell(room, d -> d.onSeatListChange(seatList(room)));
        tell(room, d -> d.onAnchorEnterSeat(index, user(userId)));
    }

    private static void stand(Room room, int index) {
        String userId = room.seats[index].userId;
        room.seats[index].status = TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
        room.seats[index].userId = null;
        room.seats[index].mute = false;
        tell(room, d -> d.onSeatListChange(seatList(room)));
        tell(room, d -> d.onAnchorLeaveSeat(index, user(userId)));
    }

    private static String freeSeat(Room room, int index) {
        if (index < 0 || index >= SEAT_COUNT) return "no such seat";
        if (room.seats[index].status == TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE) return "seat is closed";
        if (room.seats[index].status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED) return "seat is taken";
        return null;
    }

    /**
     * The owner opens the room (again, if it is theirs already) and sits on seat 0.
     */
    public void createRoom(final int roomId, TRTCVoiceRoomCallback.ActionCallback callback) {
        call(callback, me -> {
            Room room = sRooms.get(roomId);
            if (room == null) {
                room = new Room();
                room.info.roomId = roomId;
                room.info.ownerId = me;
                sRooms.put(roomId, room);
            } else if (!me.equals(room.info.ownerId)) {
                return "room id already used";
            }
            if (!room.users.contains(me)) room.users.add(me);
            final Room r = room;
            tell(me, d -> d.onRoomInfoChange(r.info));
            if (r.seatOf(me) != 0) sit(r, 0, me);
            else tell(me, d -> d.onSeatListChange(seatList(r)));
            return null;
        });
    }

    public void destroyRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        call(callback, me -> {
            Room room = roomOf(me);
            if (room == null || !me.equals(room.info.ownerId)) return "not the room owner";
            sRooms.remove(room.info.roomId);
            room.users.remove(me);
            tell(room, d -> d.onRoomDestroy(String.valueOf(room.info.roomId)));
            return null;
        });
    }

    public void enterRoom(final int roomId, TRTCVoiceRoomCallback.ActionCallback callback) {
        call(callback, me -> {
            Room room = sRooms.get(roomId);
            if (room == null) return "room does not exist";
            Room old = roomOf(me);
            if (old != null && old != room) old.users.remove(me);
            if (!room.users.contains(me)) room.users.add(me);
            tell(me, d -> d.onRoomInfoChange(room.info));
            tell(me, d -> d.onSeatListChange(seatList(room)));
            return null;
        });
    }

    public void exitRoom(TRTCVoiceRoomCallback.ActionCallback callback) {
        call(callback, me -> {
            Room room = roomOf(me);
            if (room != null) {
                if (room.seatOf(me) >= 0) stand(room, room.seatOf(me));
                room.users.remove(me);
            }
            return null;
        });
    }

    public void enterSeat(final int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        call(callback, me -> {
            Room room = roomOf(me);
            if (room == null) return "not in a room";
            String error = freeSeat(room, index);
            if (error == null) sit(room, index, me);
            return error;
        });
    }

    private interface OwnerTask {
        String run(Room room);
    }

    private void asOwner(TRTCVoiceRoomCallback.ActionCallback callback, final OwnerTask task) {
        call(callback, me -> {
            Room room = roomOf(me);
            if (room == null || !me.equals(room.info.ownerId)) return "not the room owner";
            return task.run(room);
        });
    }

    /**
     * The owner puts a user of the room on a free seat.
     */
    public void pickSeat(final int index, final String userId, TRTCVoiceRoomCallback.ActionCallback callback) {
        asOwner(callback, room -> {
            if (!room.users.contains(userId)) return "user is not in the room";
            String error = freeSeat(room, index);
            if (error == null) sit(room, index, userId);
            return error;
        });
    }

    public void kickSeat(final int index, TRTCVoiceRoomCallback.ActionCallback callback) {
        asOwner(callback, room -> {
            if (index <= 0 || index >= SEAT_COUNT || room.seats[index].status != TRTCVoiceRoomDef.SeatInfo.STATUS_USED) return "nobody on that seat";
            stand(room, index);
            return null;
        });
    }

    /**
     * Closing a taken seat sends its user down first.
     */
    public void closeSeat(final int index, final boolean isClose, TRTCVoiceRoomCallback.ActionCallback callback) {
        asOwner(callback, room -> {
            if (index <= 0 || index >= SEAT_COUNT) return "no such seat";
            if (isClose && room.seats[index].status == TRTCVoiceRoomDef.SeatInfo.STATUS_USED) stand(room, index);
            room.seats[index].status = isClose ? TRTCVoiceRoomDef.SeatInfo.STATUS_CLOSE : TRTCVoiceRoomDef.SeatInfo.STATUS_UNUSED;
            tell(room, d -> d.onSeatListChange(seatList(room)));
            return null;
        });
    }

    public void muteSeat(final int index, final boolean isMute, TRTCVoiceRoomCallback.ActionCallback callback) {
        asOwner(callback, room -> {
            if (index < 0 || index >= SEAT_COUNT) return "no such seat";
            room.seats[index].mute = isMute;
            tell(room, d -> d.onSeatMute(index, isMute));
            tell(room, d -> d.onSeatListChange(seatList(room)));
            return null;
        });
    }

    /**
     * The users of the acting user's room who are not on a seat.
     */
    public void getAudienceList(final TRTCVoiceRoomCallback.UserListCallback callback) {
        final String me = V2TIMManager.getInstance().getLoginUser();
        new Handler(Looper.getMainLooper()).post(() -> {
            Room room = me == null ? null : roomOf(me);
            List<TRTCVoiceRoomDef.UserInfo> list = new ArrayList<>();
            if (room != null) {
                for (String id : room.users) {
                    if (room.seatOf(id) < 0) list.add(user(id));
                }
            }
            callback.onCallback(room == null ? -1 : 0, room == null ? "not in a room" : "success", list);
        });
    }

    /**
     * Invites userId, who must be in the same room; returns the invitation's id at once.
     */
    public String sendInvitation(final String cmd, final String userId, final String content, TRTCVoiceRoomCallback.ActionCallback callback) {
        final String id;
        synchronized (TRTCVoiceRoom.class) {
            // Ids here come from a process-wide counter ("invitation_1", "invitation_2", ...). The
            // real component returns the id that IM signaling gives the invitation.
            id = "invitation_" + (++sInvitationID);
        }
        call(callback, me -> {
            Room room = roomOf(me);
            if (room == null || !room.users.contains(userId)) return "user is not in the room";
            Invitation inv = new Invitation();
            inv.inviter = me;
            inv.invitee = userId;
            sInvitations.put(id, inv);
            tell(userId, d -> d.onReceiveNewInvitation(id, me, cmd, content));
            return null;
        });
        return id;
    }

    public void acceptInvitation(final String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answer(id, true, callback);
    }

    public void rejectInvitation(final String id, TRTCVoiceRoomCallback.ActionCallback callback) {
        answer(id, false, callback);
    }

    private void answer(final String id, final boolean accept, TRTCVoiceRoomCallback.ActionCallback callback) {
        call(callback, me -> {
            Invitation inv = sInvitations.get(id);
            if (inv == null || !me.equals(inv.invitee)) return "no such invitation";
            sInvitations.remove(id);
            if (accept) tell(inv.inviter, d -> d.onInviteeAccepted(id, me));
            else tell(inv.inviter, d -> d.onInviteeRejected(id, me));
            return null;
        });
    }
}
