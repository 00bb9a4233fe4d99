/* Stand-in for the operator SDK's paycode class, which can't be had here: it holds nothing. */
package sms.purchasesdk.cartoon;

public class SMSPaycode {
}
