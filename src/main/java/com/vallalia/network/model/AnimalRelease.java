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
