/*
 * Declares an empty class with no fields or methods.
 */
package de.pelvatro.dbd.skills;

public class SkillManager {
}
