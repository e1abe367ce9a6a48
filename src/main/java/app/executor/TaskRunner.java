package app.executor;

/**
 * 线程池管理
 */

 public interface TaskRunner {
}
