package unnamed

/**
 * 대기 관련 상수
 */
private const val WAIT_CHECKING_TIMEOUT = 10000L
/**
 * A 10000 timeout polled every 100 allows at most 100 checks.
 */
private const val WAIT_INTERVAL = 100L
