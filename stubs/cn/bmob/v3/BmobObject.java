// Replacement for the Bmob SDK: a model class extends this; its fields are the row's columns.
package cn.bmob.v3;

/**
 * Empty here; the real class carries objectId, timestamps and save methods.
 */
public class BmobObject {
}
