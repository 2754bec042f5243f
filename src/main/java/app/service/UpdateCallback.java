package app.service;

/** Receives the update answer; the object passed must also be an IBinder (e.g. a {@link BinderStub}). */
public interface UpdateCallback {
}
