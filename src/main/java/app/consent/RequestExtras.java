package app.consent;

/**
 * Extra request settings; RequestConfig accepts them and does not read them.
 */
public class RequestExtras {
}
