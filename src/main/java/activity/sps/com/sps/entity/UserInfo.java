/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package activity.sps.com.sps.entity;

public class UserInfo {
}
