package com.vallalia.network.model;

/**
 * All fields start at 0; this class has no read method.
 */
public final class AnimalRelease {
    public int animalId;
    public int type;
    public int typeChange;
    public int gate;
    public int expire;
    /** The same values under the names GameScreen4 reads (set by publish): id = animalId,
     *  status1 = typeChange (the type a masked animal turns into), status2 = expire, mode = gate. */
    public int id;
    public int status1;
    public int status2;
    public int mode;

    /** Copies the read values to their other names; called once a record is read. */
    public final void publish() {
        id = animalId;
        status1 = typeChange;
        status2 = expire;
        mode = gate;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AnimalRelease [id=");
        builder.append(this.animalId);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", typeChange=");
        builder.append(this.typeChange);
        builder.append(", gate=");
        builder.append(this.gate);
        builder.append(", expire=");
        builder.append(this.expire);
        builder.append("]");
        return builder.toString();
    }
}
