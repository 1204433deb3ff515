/*
 * Receiving side of the session manager listener: dispatchTransaction decodes each incoming event
 * and applies it to the SessionManagerImpl held by the SessionListenerAdapter's holder, keeping
 * its analytics session current and logging a CastEvent per event. Event cases read a session
 * handle, unwrap it and act only when it is a SessionImpl and the holder is non-null; otherwise
 * the event is dropped yet still acknowledged. The analytics session, the manager's preferences
 * and the static nextAnalyticsSessionId counter carry over between events, so later events depend
 * on what earlier ones left behind.
 */
package cast.framework.ipc;

import android.content.SharedPreferences;
import android.os.Parcel;
import castinternal.ApplicationAnalyticsSession;
import castinternal.CastEvent;
import castinternal.CastEventBuilder;
import castinternal.CastEventFactory;
import castinternal.EventData;
import castinternal.EventDataBuilder;
import castinternal.MessageBuilder;
import castinternal.ParcelUtils;
import castinternal.SessionManagerImpl;
import castinternal.StubBase;
import castlogging.Logger;
import castsession.SessionManagerHolder;
import com.google.common.base.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class SessionManagerListenerStub extends StubBase {
    public SessionManagerListenerStub() {
        super("com.google.android.gms.cast.framework.ISessionManagerListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                {
                    // Code 1 replies with the holder wrapped in an ObjectWrapper; this and every
                    // cast to SessionListenerAdapter assume it is the only concrete subclass,
                    // otherwise a ClassCastException is thrown.
                    SessionManagerHolder holder = ((SessionListenerAdapter) this).context;
                    IObjectWrapper wrapped = ObjectWrapper.wrap(holder);
                    reply.writeNoException();
                    ParcelUtils.writeInterface(reply, wrapped);
                    return true;
                }
            // Session started: replaces the manager's analytics session with a new one for this
            // session and logs a start event.
            case 2:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    // sessionClass is SessionImpl, so any other BaseSession skips the bookkeeping
                    // but still gets the shared acknowledgement after the switch.
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            // A leftover analytics session is not treated as an error; it is
                            // reported and then replaced by createAnalyticsSession.
                            if (((SessionManagerImpl) holder.manager).analyticsSession != null) {
                                SessionManagerImpl.logger.warn("Start a session while there's already an active session. Create a new one.");
                            }
                            ((SessionManagerImpl) holder.manager).createAnalyticsSession(sessionImpl);
                            SessionManagerImpl manager = (SessionManagerImpl) holder.manager;
                            CastEventFactory eventFactory = manager.eventFactory;
                            ApplicationAnalyticsSession analyticsSession = manager.analyticsSession;
                            // The builder is created from the analytics session that
                            // createAnalyticsSession just installed, not from any earlier one.
                            CastEventBuilder eventBuilder = eventFactory.newEventBuilder(analyticsSession);
                            // The start type is read directly, so createAnalyticsSession must
                            // leave a non-null analytics session. A start type of 1 rewrites the
                            // event data's start type to 17 before building; any other start type
                            // leaves the builder's data unchanged.
                            if (analyticsSession.analyticsSessionStartType == 1) {
                                EventDataBuilder dataBuilder = EventData.newBuilder(eventBuilder.instance.getEventData());
                                dataBuilder.setStartType(17);
                                eventBuilder.setEventData(dataBuilder.build());
                            }
                            CastEvent event = eventBuilder.build();
                            ((SessionManagerImpl) holder.manager).eventLogger.log(event, 221);
                        }
                    }
                    break;
                }
            // Session start succeeded: the sender's session handle is followed by a receiver
            // session id string.
            case 3:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    // Parcel.readString returns null if the sender wrote null, and that null would
                    // be stored as the receiver session id.
                    String receiverSessionId = data.readString();
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            SessionManagerImpl manager = (SessionManagerImpl) holder.manager;
                            Logger logger = SessionManagerImpl.logger;
                            // updateSessionInfo runs first; the analytics session must be non-null
                            // afterwards, since its field is written directly below.
                            manager.updateSessionInfo(sessionImpl);
                            SessionManagerImpl eventManager = (SessionManagerImpl) holder.manager;
                            ApplicationAnalyticsSession analyticsSession = eventManager.analyticsSession;
                            // Assigned before the event is built and before persistSession runs,
                            // so both come after the new receiver session id is in place.
                            analyticsSession.receiverSessionId = receiverSessionId;
                            CastEvent event = eventManager.eventFactory.newEventBuilder(analyticsSession).build();
                            ((SessionManagerImpl) holder.manager).eventLogger.log(event, 222);
                            SessionManagerImpl.persistSession((SessionManagerImpl) holder.manager);
                            ((SessionManagerImpl) holder.manager).scheduleTimeout();
                        }
                    }
                    break;
                }
            // Codes 4, 6 and 9 follow the same path: the int after the handle is passed with the
            // session to stopSession, and nothing else is updated here.
            case 4:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    int readInt = data.readInt();
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            SessionManagerImpl.stopSession((SessionManagerImpl) holder.manager, sessionImpl, readInt);
                        }
                    }
                    break;
                }
            case 5:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session) && adapter.context != null) {
                        SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                    }
                    break;
                }
            case 6:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    int readInt = data.readInt();
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            SessionManagerImpl.stopSession((SessionManagerImpl) holder.manager, sessionImpl, readInt);
                        }
                    }
                    break;
                }
            // Session resuming: makes sure the manager holds an analytics session valid for the
            // receiver session id by reusing, restoring or creating one, then logs a resume event.
            case 7:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    String receiverSessionId = data.readString();
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            SessionManagerImpl manager = (SessionManagerImpl) holder.manager;
                            SharedPreferences preferences = manager.preferences;
                            // An in-memory analytics session that isSessionValid accepts for this
                            // id is reused as is; checkNotNull then confirms it exists.
                            if (manager.isSessionValid(receiverSessionId)) {
                                SessionManagerImpl.logger.debug("Use the existing ApplicationAnalyticsSession if it is available and valid.");
                                Preconditions.checkNotNull(manager.analyticsSession);
                            } else {
                                // The stored session is only restored when every key up to receiver_session_id is present
                                ApplicationAnalyticsSession restored = null;
                                // With no preferences nothing can be restored, so restored stays
                                // null and manager.analyticsSession is cleared before the second
                                // validity check.
                                if (preferences == null) {
                                    Logger logger = ApplicationAnalyticsSession.logger;
                                } else {
                                    ApplicationAnalyticsSession restoredSession = new ApplicationAnalyticsSession();
                                    // For example, with application_id and receiver_metrics_id
                                    // stored but analytics_session_id missing, those two fields
                                    // are filled on restoredSession, yet it is dropped and
                                    // restored stays null.
                                    if (preferences.contains("application_id")) {
                                        restoredSession.applicationId = preferences.getString("application_id", "");
                                        if (preferences.contains("receiver_metrics_id")) {
                                            restoredSession.receiverMetricsId = preferences.getString("receiver_metrics_id", "");
                                            if (preferences.contains("analytics_session_id")) {
                                                restoredSession.analyticsSessionId = preferences.getLong("analytics_session_id", 0L);
                                                if (preferences.contains("event_sequence_number")) {
                                                    restoredSession.eventSequenceNumber = preferences.getInt("event_sequence_number", 0);
                                                    if (preferences.contains("receiver_session_id")) {
                                                        restoredSession.receiverSessionId = preferences.getString("receiver_session_id", "");
                                                        // These last three keys are not checked for presence
                                                        // and fall back to 0 or an empty string when absent.
                                                        restoredSession.deviceCapabilities = preferences.getInt("device_capabilities", 0);
                                                        restoredSession.deviceModelName = preferences.getString("device_model_name", "");
                                                        restoredSession.analyticsSessionStartType = preferences.getInt("analytics_session_start_type", 0);
                                                        restored = restoredSession;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Replaces the in-memory session even when restored is null, so
                                // the next check judges the restored copy alone.
                                manager.analyticsSession = restored;
                                if (manager.isSessionValid(receiverSessionId)) {
                                    SessionManagerImpl.logger.debug("Use the restored ApplicationAnalyticsSession if it is valid.");
                                    Preconditions.checkNotNull(manager.analyticsSession);
                                    // The static id counter resumes just past the restored id: a
                                    // stored analytics_session_id of 41 sets
                                    // nextAnalyticsSessionId to 42.
                                    ApplicationAnalyticsSession.nextAnalyticsSessionId = manager.analyticsSession.analyticsSessionId + 1L;
                                } else {
                                    SessionManagerImpl.logger.debug("The restored ApplicationAnalyticsSession is not valid, create a new one.");
                                    ApplicationAnalyticsSession newSession = new ApplicationAnalyticsSession();
                                    // In this branch the shared counter is only incremented, after
                                    // the new session is constructed, rather than derived from a
                                    // stored id.
                                    ApplicationAnalyticsSession.nextAnalyticsSessionId += 1L;
                                    manager.analyticsSession = newSession;
                                    // A fresh session gets the application id from
                                    // SessionManagerImpl and the receiver session id from this
                                    // event.
                                    newSession.applicationId = SessionManagerImpl.getApplicationId();
                                    manager.analyticsSession.receiverSessionId = receiverSessionId;
                                }
                            }
                            // Each branch above either leaves a non-null analytics session or has
                            // already failed an earlier checkNotNull; this re-check guards the
                            // event building below.
                            Preconditions.checkNotNull(((SessionManagerImpl) holder.manager).analyticsSession);
                            SessionManagerImpl eventManager = (SessionManagerImpl) holder.manager;
                            CastEventBuilder eventBuilder = eventManager.eventFactory.newEventBuilder(eventManager.analyticsSession);
                            // Start type 10 is written into a copy of the event data and set back
                            // on the event builder before the resume builder is made.
                            // resumeBuilder therefore starts from data that already holds start
                            // type 10, so assignEventData below does not lose it.
                            EventDataBuilder startTypeBuilder = EventData.newBuilder(eventBuilder.instance.getEventData());
                            startTypeBuilder.setStartType(10);
                            eventBuilder.setEventData(startTypeBuilder.build());
                            MessageBuilder resumeBuilder = EventData.newBuilder(eventBuilder.instance.getEventData());
                            // The builder's instance is written directly below, so a builder
                            // already marked built is first passed through copyOnWrite and
                            // unmarked.
                            if (resumeBuilder.isBuilt) {
                                resumeBuilder.copyOnWrite();
                                resumeBuilder.isBuilt = false;
                            }
                            // The resume state is always true for this event, unlike the
                            // resume-ended event, which takes it from the parcel.
                            EventData.setResumeState((EventData) resumeBuilder.instance, true);
                            // Same guard for the event builder before its instance receives the
                            // new event data.
                            if (eventBuilder.isBuilt) {
                                eventBuilder.copyOnWrite();
                                eventBuilder.isBuilt = false;
                            }
                            CastEvent.assignEventData(eventBuilder.instance, (EventData) resumeBuilder.build());
                            CastEvent event = eventBuilder.build();
                            ((SessionManagerImpl) holder.manager).eventLogger.log(event, 226);
                        }
                    }
                    break;
                }
            // Resume ended: the int after the handle is read as a boolean, nonzero meaning true.
            case 8:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    int flags = ParcelUtils.flags;
                    boolean resumeState = data.readInt() != 0;
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            SessionManagerImpl manager = (SessionManagerImpl) holder.manager;
                            Logger logger = SessionManagerImpl.logger;
                            // updateSessionInfo runs before the event is built; the analytics
                            // session must already exist, which checkNotNull enforces instead of
                            // creating one as the resuming path does.
                            manager.updateSessionInfo(sessionImpl);
                            Preconditions.checkNotNull(((SessionManagerImpl) holder.manager).analyticsSession);
                            SessionManagerImpl eventManager = (SessionManagerImpl) holder.manager;
                            // The builders are typed as MessageBuilder here and cast when their
                            // instance is read, but the steps match the resuming path.
                            MessageBuilder eventBuilder = eventManager.eventFactory.newEventBuilder(eventManager.analyticsSession);
                            MessageBuilder resumeBuilder = EventData.newBuilder(((CastEvent) eventBuilder.instance).getEventData());
                            if (resumeBuilder.isBuilt) {
                                resumeBuilder.copyOnWrite();
                                resumeBuilder.isBuilt = false;
                            }
                            // The resume state comes from the parcel, so a 0 from the sender
                            // records false on the logged event.
                            EventData.setResumeState((EventData) resumeBuilder.instance, resumeState);
                            if (eventBuilder.isBuilt) {
                                eventBuilder.copyOnWrite();
                                eventBuilder.isBuilt = false;
                            }
                            CastEvent.assignEventData((CastEvent) eventBuilder.instance, (EventData) resumeBuilder.build());
                            CastEvent event = (CastEvent) eventBuilder.build();
                            ((SessionManagerImpl) holder.manager).eventLogger.log(event, 227);
                            // As after a successful start, the session is persisted and a timeout
                            // scheduled once the event is logged.
                            SessionManagerImpl.persistSession((SessionManagerImpl) holder.manager);
                            ((SessionManagerImpl) holder.manager).scheduleTimeout();
                        }
                    }
                    break;
                }
            case 9:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    int readInt = data.readInt();
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            SessionManagerImpl.stopSession((SessionManagerImpl) holder.manager, sessionImpl, readInt);
                        }
                    }
                    break;
                }
            // Session ended: the int after the handle is handed to newEvent, which builds the
            // event without the start-type or resume-state edits used by the other paths.
            case 10:
                {
                    IObjectWrapper handle = IObjectWrapper.Stub.asInterface(data.readStrongBinder());
                    int readInt = data.readInt();
                    SessionListenerAdapter adapter = (SessionListenerAdapter) this;
                    BaseSession session = (BaseSession) ObjectWrapper.unwrap(handle);
                    if (adapter.sessionClass.isInstance(session)) {
                        SessionManagerHolder holder = adapter.context;
                        if (holder != null) {
                            SessionImpl sessionImpl = (SessionImpl) (BaseSession) adapter.sessionClass.cast(session);
                            SessionManagerImpl manager = (SessionManagerImpl) holder.manager;
                            Logger logger = SessionManagerImpl.logger;
                            manager.updateSessionInfo(sessionImpl);
                            Preconditions.checkNotNull(((SessionManagerImpl) holder.manager).analyticsSession);
                            SessionManagerImpl eventManager = (SessionManagerImpl) holder.manager;
                            CastEvent event = eventManager.eventFactory.newEvent(eventManager.analyticsSession, readInt);
                            ((SessionManagerImpl) holder.manager).eventLogger.log(event, 225);
                            // Unlike the start and resume paths, which call scheduleTimeout, this
                            // path persists the session and then removes pending timeoutRunnable
                            // posts from the handler with Handler.removeCallbacks.
                            SessionManagerImpl.persistSession((SessionManagerImpl) holder.manager);
                            SessionManagerImpl timeoutManager = (SessionManagerImpl) holder.manager;
                            timeoutManager.handler.removeCallbacks(timeoutManager.timeoutRunnable);
                        }
                    }
                    break;
                }
            case 11:
                // Reports the client version
                reply.writeNoException();
                // Written after the no-exception marker and returned early, so the shared
                // acknowledgement below is not added a second time.
                reply.writeInt(12451000);
                return true;
            default:
                // Unknown codes write nothing to the reply and return false.
                return false;
        }
        // Shared acknowledgement for codes 2 to 10, written whether or not the session passed the
        // type and holder checks.
        reply.writeNoException();
        return true;
    }
}
