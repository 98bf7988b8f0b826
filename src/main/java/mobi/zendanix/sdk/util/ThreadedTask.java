package mobi.zendanix.sdk.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**用于异步操作网络请求的线程类
 * Utility base class used to execute asynchronised network operation.
 * 
 * @param <Params>
 *            the type of the parameters sent to doInBackground.
 * @param <Progress>
 *            the type of the progress updates.
 * @param <Result>
 *            the type of the task result.
 */
public abstract class ThreadedTask<Params, Progress, Result>
		implements
			Handler.Callback {
	/**状态
	 * Task Status
	 */
	public enum Status {
		/**完成**/
		FINISHED,
		 /**正在等待**/
		PENDING,
		/***正在运行**/
		RUNNING
	}
	/**处理类型：更新进度*/
	private static final int PUBLISH_PROGRESS = 0x01;
	 /**处理类型：完成请求后修改进度*/
	private static final int POST_EXECUTE = 0x02;
	/**线程池*/
	private static final ExecutorService executor = Executors.newCachedThreadPool();
	/**状态**/
	private Status status;
	/***消息处理器**/
	private Handler handler = new Handler(this);
	/**获取状态
	 * @return
	 * Gets the task's status.
	 */
	public final Status getStatus() {
		// Null until a worker starts. The value is written on the worker thread, and PENDING is
		// never set.
		return status;
	}

	@SuppressWarnings("UnusedParameters")
	protected void onPreExecute() {
	}
	protected abstract Result doInBackground(Params... params);

	@SuppressWarnings("UnusedParameters")
	protected void onPostExecute(Result result) {
	}

	@SuppressWarnings("UnusedParameters")
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * onPreExecute runs on the caller's thread. Progress and result callbacks arrive through the
	 * handler, which is bound to the Looper of the thread that constructed the task.
	 */
	public final ThreadedTask<Params, Progress, Result> execute(
			Params... params) {
		onPreExecute();
		// All tasks share one cached pool and run in parallel. Calling execute twice starts two
		// workers.
		executor.execute(new Worker(params));
		return this;
	}
	/**更新进度
	 * @param values
	 */
	protected final void publishProgress(Progress... values) {
		Message message = new Message();
		message.what = PUBLISH_PROGRESS;
		message.obj = values;
		handler.sendMessage(message);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg == null) {
			return false;
		}
		
		switch (msg.what) {
			case PUBLISH_PROGRESS :
				// A null progress array is dropped without a callback.
				Progress[] values = (Progress[]) msg.obj;
				if(values==null)
					return false;
				else{
					onProgressUpdate(values);
					return true;
				}
			case POST_EXECUTE :
				Result result = (Result) msg.obj;
				onPostExecute(result);
				return true;
		}
		
		return false;
	}

	private class Worker implements Runnable {

		private Params[] params;

		private Worker(Params[] params) {
			this.params = params;
		}

		@Override
		public void run() {
			status = Status.RUNNING;
			Result r = doInBackground(params);
			// FINISHED is set before onPostExecute runs on the handler thread. If doInBackground
			// throws, no message is posted and onPostExecute never runs.
			status = Status.FINISHED;
			Message message = new Message();
			message.what = ThreadedTask.POST_EXECUTE;
			message.obj = r;
			handler.sendMessage(message);
		}
	}
}
