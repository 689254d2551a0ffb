/*
 * GameHost: JUnit helper that runs the real MIDlet inside MicroEmulator 2.0.4's
 * headless host (the same parts org.microemu.app.Headless uses: Common,
 * NoUiDisplayComponent, J2SEInputMethod, J2SEDeviceDisplay) in the test JVM.
 *
 * - device: the jar's resizable device at 240x320 (--resizableDevice 240 320),
 *   pointer + pointer-motion + repeat events; a full-screen Canvas is 240x320.
 * - descriptor: airport.jad (repo root) handed over with --propertiesjad, so
 *   getAppProperty("C2M-...") answers as on a phone.
 * - MIDlet class loaded by the test's own class loader (--usesystemclassloader),
 *   so tests can cast midlet() to MainActivity and canvas() to MainCanvas.
 * - record stores: in memory (MemoryRecordStoreManager), empty at each start()
 *   unless start(true) keeps the previous one (save/restore across restarts).
 * - input goes the way the Swing window sends it: J2SEInputMethod.pointerXxx /
 *   buttonPressed / buttonReleased -> DisplayAccess -> the Display's
 *   event-thread -> Canvas.pointerPressed/keyPressed...; every call waits until
 *   the event thread has handled it.
 */
package com.calnozo.airport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Only one host runs at a time, because MicroEmulator keeps its current MIDlet, device and input
 * method in statics. Starting any host stops the one that was running.
 */
public class GameHost {
	public static final String MIDLET = "com.calnozo.airport.main.MainActivity";
	public static final String JAD = "airport.jad";
	public static final int WIDTH = 240, HEIGHT = 320;
	/**
	 * One shared limit for every wait: starting, event-thread flushes, the key-release timer and
	 * the thread joins in stop(). Raising it slows every failing test.
	 */
	public static long timeoutMs = 5000;

	/** for waitUntil; a lambda in Java 8 tests. */
	public interface Condition {
		boolean holds() throws Exception;
	}

	private static GameHost running;
	/**
	 * Filled by the default uncaught-exception handler, which is installed once per JVM and shared
	 * by every host. start() empties it so an earlier test's exceptions don't fail this one.
	 */
	private static final List errors = new Vector();
	private static boolean installed;
	/**
	 * Volatile because the host's message listener may set it from another thread. It only serves
	 * as the cause when the MIDlet does not start.
	 */
	private static volatile RuntimeException hostError;

	private final String midletClass;
	private final String jad;
	private MemoryRecordStoreManager store;
	private Context context;
	private MIDlet midlet;
	private Display display;
	private Set threadsBefore;
	private Thread starter;
	private volatile boolean notifyDestroyedCalled;
	private final List platformRequests = new Vector();

	public GameHost() {
		this(MIDLET, JAD);
	}

	public GameHost(String midletClass, String jad) {
		this.midletClass = midletClass;
		this.jad = jad;
	}

	/** Starts the MIDlet with an empty record store. */
	public GameHost start() {
		return start(false);
	}

	/** Starts the MIDlet; keepRecordStore = the record stores the previous start left. */
	public GameHost start(boolean keepRecordStore) {
		if (running != null) running.stop();
		File jadFile = new File(jad);
		if (!jadFile.isFile()) throw new IllegalStateException("no descriptor " + jadFile.getAbsolutePath());
		// Set before Common and the J2SE device classes reach AWT. AWT reads the property once,
		// when it first checks for headlessness.
		System.setProperty("java.awt.headless", "true");
		installOnce();
		takeErrors();
		hostError = null;
		if (!keepRecordStore || store == null) store = new MemoryRecordStoreManager();
		// Threads already alive belong to JUnit or earlier tests. stop() joins only the threads
		// started after this point, and notifyDestroyed ignores calls from the earlier ones.
		threadsBefore = new HashSet(Thread.getAllStackTraces().keySet());
		// The test thread existed before start, yet startApp runs on it, so it is excepted from
		// the threadsBefore check.
		starter = Thread.currentThread();
		notifyDestroyedCalled = false;
		platformRequests.clear();
		midlet = null;
		context = new Context();
		Common common = new Common(context) {
			public void notifyDestroyed(MIDletContext c) {
				// late calls after stop() (c == null), or from a thread of an earlier start: not this MIDlet's
				if (c == null || c.isLauncher() || threadsBefore.contains(Thread.currentThread()) && Thread.currentThread() != starter) return;
				notifyDestroyedCalled = true;
				super.notifyDestroyed(c); // host: destroyApp unless notified, then its Launcher
			}
		};
		// Set before initMIDlet so the MIDlet's first record-store calls already reach this store.
		common.setRecordStoreManager(store);
		List params = new ArrayList();
		String[] args = { "--logCallLocation", "false", "--usesystemclassloader", "--resizableDevice", "" + WIDTH, "" + HEIGHT,
			midletClass, "--propertiesjad", jadFile.getAbsolutePath() };
		for (int i = 0; i < args.length; i++) params.add(args[i]);
		// Set before initMIDlet. If the start throws below, the next start() still finds this host
		// and stops it.
		running = this;
		common.initParams(params, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		common.initMIDlet(true); // calls the MIDlet's constructor and startApp() on this thread
		MIDlet m = MIDletBridge.getCurrentMIDlet();
		// No MIDlet, or the host's Launcher as the current one, means the given class never became
		// current. hostError, set by an ERROR message, is the cause if there was one.
		if (m == null || m instanceof Launcher) throw new IllegalStateException("MIDlet " + midletClass + " did not start", hostError);
		midlet = m;
		display = Display.getDisplay(m);
		// flush(), screen() and canvas() need a current Displayable.
		waitUntil(new Condition() {
			public boolean holds() {
				return display.getCurrent() != null;
			}
		});
		return this;
	}

	/** Destroys the MIDlet (destroyApp(true) through the host) and waits for the threads it started. */
	public void stop() {
		// Does nothing when called twice, or on a host that a newer start replaced, so it never
		// tears down a newer MIDlet.
		if (running != this) return;
		// Cleared first, so input() refuses from here on, even if dispose throws.
		running = null;
		try {
			Common.dispose(); // host: MIDletAccess.destroyApp(true) of the current MIDlet, input method disposed
		} catch (ConcurrentModificationException | IndexOutOfBoundsException e) {
			// the host iterates its WeakHashMap of contexts while look-ups on other threads expunge it, or closes the media
			// players by index while the game's threads still close and open effects: finish its clean-up
			MIDletBridge.destroyMIDletContext(MIDletBridge.getMIDletContext(midlet));
			DeviceFactory.getDevice().getInputMethod().dispose();
		} finally {
			// Cancelled so that the join below does not wait on the timer's thread.
			Timer t = releaseTimer();
			if (t != null) t.cancel();
			// One deadline for all threads together: the joins take about timeoutMs in total, not
			// per thread. Math.max(1, ...) is needed because join(0) would wait forever.
			long end = System.currentTimeMillis() + timeoutMs;
			Iterator it = Thread.getAllStackTraces().keySet().iterator();
			while (it.hasNext()) {
				Thread th = (Thread) it.next();
				if (threadsBefore.contains(th) || th.isDaemon() || th == Thread.currentThread()) continue;
				try {
					th.join(Math.max(1, end - System.currentTimeMillis()));
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				// A leftover thread is only reported; it does not fail the test.
				if (th.isAlive()) System.err.println("GameHost.stop: thread still running: " + th);
			}
		}
	}

	public MIDlet midlet() {
		return midlet;
	}

	/** The MIDlet's getCanvas() if it has one, else the current Displayable. */
	public Canvas canvas() {
		try {
			// Looked up by reflection, so that a MIDlet class without getCanvas still works. In
			// that case the current Displayable must be a Canvas, or the cast throws.
			Method m = midlet.getClass().getMethod("getCanvas", new Class[0]);
			return (Canvas) m.invoke(midlet, new Object[0]);
		} catch (NoSuchMethodException e) {
			return (Canvas) display.getCurrent();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public Display display() {
		return display;
	}

	public boolean notifyDestroyedCalled() {
		return notifyDestroyedCalled;
	}

	/** URLs the MIDlet passed to platformRequest, oldest first (the host answers false). */
	public List platformRequests() {
		return new ArrayList(platformRequests);
	}

	// ---- input, as the Swing window sends it (full-screen: device coordinates = canvas coordinates)

	public void tap(int x, int y) {
		press(x, y);
		release(x, y);
	}

	public void press(int x, int y) {
		input().pointerPressed(x, y);
		flush();
	}

	public void release(int x, int y) {
		input().pointerReleased(x, y);
		flush();
	}

	/** press + release of a device key code: Canvas.KEY_NUM5, -1..-4 (up, down, left, right), -5 select, -6/-7 soft keys, or a char such as 't'. */
	public void key(int keyCode) {
		keyPress(keyCode);
		keyRelease(keyCode);
	}

	public void keyPress(int keyCode) {
		J2SEButton b = button(keyCode);
		// A device button goes with '\0'. Without one, the key code is sent as a typed char, so it
		// must fit a char ('t' is 116).
		input().buttonPressed(b, b != null ? '\0' : (char) keyCode);
		flush();
	}

	public void keyRelease(int keyCode) {
		J2SEButton b = button(keyCode);
		input().buttonReleased(b, b != null ? '\0' : (char) keyCode);
		// the host sends keyReleased 50 ms later from its own timer: wait for that timer, then the event-thread
		final AtomicBoolean sent = new AtomicBoolean();
		Timer t = releaseTimer();
		// Without the timer there is nothing to queue behind, so this sleeps twice the 50 ms
		// delay.
		if (t == null) {
			sleep(100);
			sent.set(true);
		} else {
			// A Timer runs its tasks in order of their due time, so this 60 ms task runs after the
			// release due at 50 ms.
			t.schedule(new TimerTask() {
				public void run() {
					sent.set(true);
				}
			}, 60);
		}
		await(new Condition() {
			public boolean holds() {
				// destroyed() ends the wait once the MIDlet has gone, for example after a key that
				// made it exit.
				return sent.get() || destroyed();
			}
		}, timeoutMs, "the key-release timer");
		flush();
	}

	/** Waits until the event-thread has handled every event sent so far. */
	public void flush() {
		final AtomicBoolean handled = new AtomicBoolean();
		// callSerially runs after the events queued before it, so once the flag is set, every
		// earlier event has been handled.
		display.callSerially(new Runnable() {
			public void run() {
				handled.set(true);
			}
		});
		await(new Condition() {
			public boolean holds() {
				return handled.get() || destroyed();
			}
		}, timeoutMs, "the event-thread");
	}

	/** A copy of the screen as the headless host painted it (240x320), taken on the event-thread. */
	public BufferedImage screen() {
		final BufferedImage[] shot = { null };
		display.callSerially(new Runnable() {
			public void run() {
				MutableImage img = context.displayComponent.getDisplayImage();
				// Before the first paint there is no image, and a new TYPE_INT_RGB image comes
				// back black. The copy keeps later paints out of the returned picture.
				BufferedImage src = img == null ? new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB) : (BufferedImage) ((J2SEMutableImage) img).getImage();
				BufferedImage copy = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
				copy.getGraphics().drawImage(src, 0, 0, null);
				// Pairs with the synchronized read in the wait below, so the test thread sees the
				// finished copy.
				synchronized (shot) {
					shot[0] = copy;
				}
			}
		});
		await(new Condition() {
			public boolean holds() {
				synchronized (shot) {
					return shot[0] != null;
				}
			}
		}, timeoutMs, "the event-thread");
		return shot[0];
	}

	/** True once the host has destroyed the MIDlet (stop(), or notifyDestroyed()). */
	public boolean destroyed() {
		return MIDletBridge.getMIDletContext(midlet) == null;
	}

	public void waitUntil(Condition c) {
		waitUntil(c, timeoutMs);
	}

	/** Polls c every 5 ms until it holds; fails after timeoutMs or as soon as a thread died of an exception. */
	public void waitUntil(Condition c, long timeoutMs) {
		await(c, timeoutMs, "condition");
	}

	private static void await(Condition c, long timeoutMs, String what) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Checked before the condition, so an exception on a MIDlet thread fails the wait even
			// when the condition already holds.
			checkErrors();
			try {
				if (c.holds()) return;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			// The condition gets one more try after the deadline, so a condition that holds
			// exactly at the deadline still passes.
			if (System.currentTimeMillis() > end) throw new AssertionError(what + " not met within " + timeoutMs + " ms");
			sleep(5);
		}
	}

	/** Uncaught exceptions of any thread (event-thread, game threads) since the last call. */
	public static List takeErrors() {
		// Locks the Vector itself, the same lock Vector.add takes, so the copy and the clear are
		// one step for the handler's adds.
		synchronized (errors) {
			List l = new ArrayList(errors);
			errors.clear();
			return l;
		}
	}

	// ---- internals

	private static void checkErrors() {
		List l = takeErrors();
		// Only the first exception is reported; the others taken with it are dropped.
		if (!l.isEmpty()) throw new AssertionError("uncaught in the MIDlet: " + l.get(0), (Throwable) l.get(0));
	}

	/** Once per JVM: record uncaught exceptions of all threads, and the host's error messages. */
	private static synchronized void installOnce() {
		if (installed) return;
		installed = true;
		// Chains to the previous handler, so the trace is still printed as before.
		final Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				errors.add(e);
				if (old != null) old.uncaughtException(t, e);
				else {
					System.err.print("Exception in thread \"" + t.getName() + "\" ");
					e.printStackTrace();
				}
			}
		});
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				// Only ERROR messages are kept, and the latest one overwrites the others.
				if (level == ERROR) hostError = new RuntimeException(title + ": " + text, t);
			}
		});
	}

	private J2SEInputMethod input() {
		if (running != this) throw new IllegalStateException("not started");
		return (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
	}

	/** The device button with that key code; none for a plain char ('t'), which the host sends as typed. */
	private static J2SEButton button(int keyCode) {
		Iterator it = DeviceFactory.getDevice().getButtons().iterator();
		while (it.hasNext()) {
			J2SEButton b = (J2SEButton) it.next();
			if (b.getKeyCode() == keyCode) return b;
		}
		// Non-positive codes are only ever device keys (game and soft keys are negative). A
		// positive code without a button is a typed char.
		if (keyCode <= 0) throw new IllegalArgumentException("the device has no key " + keyCode);
		return null;
	}

	/** The input method's private timer that sends key releases 50 ms late (null if not reachable). */
	private Timer releaseTimer() {
		try {
			// A private field of J2SEInputMethod. If it cannot be read, keyRelease falls back to a
			// fixed sleep.
			Field f = J2SEInputMethod.class.getDeclaredField("keyReleasedDelayTimer");
			f.setAccessible(true);
			return (Timer) f.get(context.inputMethod);
		} catch (Exception e) {
			return null;
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** What org.microemu.app.Headless gives Common, but platformRequest is recorded. */
	private class Context implements EmulatorContext {
		final DisplayComponent displayComponent = new NoUiDisplayComponent();
		final J2SEInputMethod inputMethod = new J2SEInputMethod();
		final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
		final FontManager fontManager = new J2SEFontManager();

		public DisplayComponent getDisplayComponent() {
			return displayComponent;
		}

		public InputMethod getDeviceInputMethod() {
			return inputMethod;
		}

		public DeviceDisplay getDeviceDisplay() {
			return deviceDisplay;
		}

		public FontManager getDeviceFontManager() {
			return fontManager;
		}

		public InputStream getResourceAsStream(String name) {
			return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
		}

		public boolean platformRequest(String url) {
			platformRequests.add(url);
			// In MIDP, false tells the MIDlet it need not exit before the request is served.
			return false;
		}
	}
}
