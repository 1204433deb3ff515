// Stand-in for the Cast analytics message builder: once built, the next change goes to a copy.
package castinternal;

public abstract class MessageBuilder<M> {
    public M instance;
    public boolean isBuilt;

    protected MessageBuilder(M instance) {
        this.instance = instance;
    }

    protected abstract M copy(M message);

    public void copyOnWrite() {
        instance = copy(instance);
    }

    public M build() {
        isBuilt = true;
        return instance;
    }
}
