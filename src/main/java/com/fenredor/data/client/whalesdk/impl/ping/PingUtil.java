/*
 * Measures network delay to a server host in two ways and writes the results into a
 * PingResultInfo. icmp times a non-blocking TCP connect to port 13. A Connector thread registers
 * the channel with a selector and records when the connect finishes, and a Printer thread formats
 * finished targets. The calling thread waits up to 30 seconds and stores the delay only when a
 * connect time was measured. ping instead runs the system ping command with four probes and parses
 * packet loss and average delay from its output.
 */
package com.fenredor.data.client.whalesdk.impl.ping;

import android.text.TextUtils;

import com.fenredor.data.client.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class PingUtil {

	private final static Logger logger = new Logger(PingUtil.class.getName());

	static int DAYTIME_PORT = 13;
	/**
	 * Every Target that icmp creates connects to this port.
	 */
	static int port = DAYTIME_PORT;

	public static class PingVO {
		/**
		 * -1 means no connect time was measured; icmp uses this to skip setting the delay.
		 */
		private long pingMs = -1;
		private String delay;
		private String error;
		private String lostPackage;

		public long getPingMs() {
			return pingMs;
		}

		public String getError() {
			return error;
		}

		public String getLostPackage() {
			return lostPackage;
		}

		public String getDelay() {
			return delay;
		}
	}

	//PING信息
	static class Target {
		InetSocketAddress address;
		SocketChannel channel;
		Exception failure;
		long connectStart;
		/**
		 * Zero means the connect never completed, which show reports as a failure or a timeout.
		 */
		long connectFinish = 0;

		boolean shown = false;

		Target(String host, int port) {
			try {
				this.address = new InetSocketAddress(InetAddress.getByName(host), port);
			} catch (IOException x) {
				// An unresolvable host leaves address null and records the failure.
				failure = x;
			}
		}

		PingVO show() {
			PingVO vo = new PingVO();
			// Example: start 1000 and finish 1042 give pingMs 42 and error "42ms"; on success the
			// error field carries the time text.
			if (connectFinish != 0) {
				vo.pingMs = connectFinish - connectStart;
				vo.error = Long.toString(vo.pingMs) + "ms";
			} else if (failure != null) {
				vo.error = failure.toString();
			} else {
				vo.error = "Timed out";
			}
			System.out.println(address + " : " + vo.error);
			shown = true;
			return vo;
		}

	}

	//通过TCP连接耗时测量延迟
	public static void icmp(final PingResultInfo networkDelay) {
		// Runs on its own thread so the caller can bound how long it waits.
		Callable<PingVO> r = new Callable<PingVO>() {
			@Override
			public PingVO call() throws Exception {
				Connector connector = null;
				Printer printer = null;
				Target target = new Target(networkDelay.getServerHost(), port);
				try {
					printer = new Printer();
					printer.start();
					connector = new Connector(printer);
					connector.start();
					connector.add(target);
					// The connect gets a fixed 2-second window; a target not finished by then
					// shows as "Timed out".
					Thread.sleep(2000);//等待2秒钟
					// shutdown followed by join makes the connector close its channels and
					// selector before the result is read.
					connector.shutdown();
					connector.join();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					if (connector != null) {
						connector.shutdown();
					}
					if (printer != null) {
						// The printer is a daemon blocked on its queue, and interrupting it ends
						// its loop.
						printer.interrupt();
					}
				}
				// The result is built from the target's fields directly, not taken from the
				// printer.
				return target.show();
			}
		};

		FutureTask<PingVO> futureTask = new FutureTask<PingVO>(r);
		Thread thread = new Thread(futureTask);
		thread.start();
		try {
			// Waits up to 30 seconds; if the task has not finished, no delay is stored and the
			// thread is left running.
			thread.join(30000);
			if (futureTask.isDone()) {
				PingVO vo = futureTask.get();
				// Only a measured connect sets the delay; failures and timeouts leave the previous
				// value in place.
				if (vo.getPingMs() >= 0) {
					networkDelay.setDelay(Long.toString(vo.getPingMs()));
				}
			}
		} catch (InterruptedException e) {
			logger.w("icpm() error" + e.getMessage());
		} catch (ExecutionException e) {
			logger.w("icpm() error" + e.getMessage());
		}

	}

	//使用SOCKET来探测PING
	static class Connector extends Thread {

		Selector sel;
		LinkedList<Target> pending = new LinkedList<Target>();
		Printer printer;
		volatile boolean shutdown = false;

		Connector(Printer p) throws IOException {
			printer = p;
			sel = Selector.open();
			setName("Connector");
		}

		void add(Target target) {
			SocketChannel sc = null;
			try {
				sc = SocketChannel.open();
				sc.configureBlocking(false);
				// A non-blocking connect usually returns false; true means it connected at once,
				// so the elapsed time is zero.
				boolean connected = sc.connect(target.address);
				target.channel = sc;
				target.connectStart = System.currentTimeMillis();
				if (connected) {
					target.connectFinish = target.connectStart;
					sc.close();
					printer.add(target);
				} else {
					// Registration is left to the selector thread: the target is queued, and
					// wakeup breaks select so processPendingTargets registers it.
					synchronized (pending) {
						pending.add(target);
					}
					// Nudge the selector so that it will process
					// the pending target
					sel.wakeup();
				}
			} catch (IOException x) {
				if (sc != null) {
					try {
						sc.close();
					} catch (IOException xx) {
					}
				}
				target.failure = x;
				printer.add(target);
			}
		}

		void processPendingTargets() throws IOException {
			synchronized (pending) {
				while (pending.size() > 0) {
					Target target = pending.removeFirst();
					try {
						// The target is attached to the key so processSelectedKeys can stamp its
						// finish time.
						target.channel.register(sel, SelectionKey.OP_CONNECT, target);
					} catch (IOException x) {
						target.channel.close();
						target.failure = x;
						printer.add(target);
					}
				}
			}
		}

		void processSelectedKeys() throws IOException {
			for (Iterator<SelectionKey> i = sel.selectedKeys().iterator(); i.hasNext(); ) {

				// Retrieve the next key and remove it from the set
				SelectionKey sk = i.next();
				// Selected keys must be removed by hand, or the next select would report them
				// again.
				i.remove();

				// Retrieve the attached target object
				Target target = (Target) sk.attachment();

				// Retrieve the channel and finish the connection
				SocketChannel sc = (SocketChannel) sk.channel();
				try {
					// false means the connect is still pending, so the key stays registered.
					if (sc.finishConnect()) {
						sk.cancel();
						target.connectFinish = System.currentTimeMillis();
						sc.close();
						printer.add(target);
					}
				} catch (IOException x) {
					sc.close();
					target.failure = x;
					printer.add(target);
				}
			}
		}

		void shutdown() {
			shutdown = true;
			sel.wakeup();
		}

		public void run() {
			for (; ; ) {
				try {
					// Blocks until a connect completes or add or shutdown calls wakeup.
					int n = sel.select();
					if (n > 0) {
						processSelectedKeys();
					}
					// Pending targets are handled after every wake, which is why add calls wakeup.
					processPendingTargets();
					// On shutdown every channel still registered is closed, so unfinished connects
					// keep connectFinish at 0.
					if (shutdown) {
						for (SelectionKey key : sel.keys()) {
							try {
								key.channel().close();
							} catch (IOException xx) {
							}
						}
						sel.close();
						return;
					}
				} catch (IOException x) {
					// The error is logged and the loop continues.
					logger.w("Ping.run() error:" + x.getMessage());
				}
			}
		}

	}

	//结果用Printer输出，用同步的队列保证多线程安全
	static class Printer extends Thread {

		LinkedList<Target> pending = new LinkedList<Target>();

		Printer() {
			setName("Printer");
			setDaemon(true);
		}

		void add(Target target) {
			synchronized (pending) {
				pending.add(target);
				// Wakes the printer thread waiting in run.
				pending.notify();
			}
		}

		public void run() {
			try {
				for (; ; ) {
					Target target = null;
					synchronized (pending) {
						// The while loop re-checks the queue after every wakeup, including
						// spurious ones.
						while (pending.size() == 0) {
							pending.wait();
						}
						target = pending.removeFirst();
					}
					target.show();
				}
			} catch (InterruptedException x) {
			}
		}

	}

	//PING的shell命令实现
	public static void ping(PingResultInfo networkDelay) {
		Process process = null;
		BufferedReader reader = null;
		try {
			// An empty host returns without running any command.
			if (TextUtils.isEmpty(networkDelay.getServerHost())){
				return;
			}
			Runtime runtime = Runtime.getRuntime();
			// Four probes; the array form passes the host as a single argument without shell
			// parsing.
			process = runtime.exec(new String[]{"ping", "-c", "4", networkDelay.getServerHost()});
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = new String();
			while ((line = reader.readLine()) != null) {
				logger.d(line);
				// Example: in "4 packets transmitted, 4 received, 0% packet loss", the text from
				// after the space before % up to and including % gives "0%".
				if (line.contains("packet loss")) {
					int index1 = line.indexOf("%");
					int index = line.lastIndexOf(' ', index1);
					String lostPackage = line.substring(index + 1, index1 + 1); //取字符串的100%表示丢包率
					networkDelay.setLostPackage(lostPackage);
					logger.d("丢包率:" + networkDelay.getLostPackage());
				}
				// Example: in "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.2 ms", the first / at
				// or after position 20 is at 29, and cutting at the next "." gives "20", the
				// average in whole milliseconds.
				if (line.contains("avg")) {
					int index = line.indexOf("/", 20);
					int index1 = line.indexOf(".", index);
					String delay = line.substring(index + 1, index1);
					networkDelay.setDelay(delay);
					logger.d("延迟:" + networkDelay.getDelay() + "ms");
				}
			}

		} catch (IOException e) {
			logger.w("ping error:" + e.getMessage());
		} finally {
			if (null != process) {
				// The process is destroyed even after it ends normally.
				process.destroy();
			}
		}
	}
}
