/*
 * Holds three int filter values that are set once in the constructor and, with no setters, cannot
 * change afterwards.
 */
package com.pelmevex.app89845.entity.pai;

public class PaiNearbyDiaogEntity {

    private int age;
    private int distance;
    private int sex;

    /**
     * Parameters come in the order sex, distance, age, the reverse of the field order, so
     * positional calls must follow this signature.
     */
    public PaiNearbyDiaogEntity(int sex, int distance, int age) {
        this.sex = sex;
        this.distance = distance;
        this.age = age;
    }

    public int getAge() {
        return age;
    }

    public int getDistance() {
        return distance;
    }

    public int getSex() {
        return sex;
    }
}
