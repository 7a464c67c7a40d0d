/*
 * Runs a cellular automaton on a worker thread and turns bits sampled from its cells into a bit
 * stream kept by BitBuffer, inside an AWT applet that can also run standalone through main. AWT
 * listeners never change the grid directly: they push numbered commands into a fixed 32-slot queue
 * with queueCommand, and the worker in run() drains it with processCommands between generations.
 * Each running pass steps GridRenderer, rotates its cell buffers, writes samplesPerGen bits from a
 * ring of sample points, and paints and updates the status labels every frameInterval+1
 * generations. Grid state lives in GridRenderer's static fields, and the loop counters loopX,
 * loopY, scratch and bitMask are shared statics reused by many methods here. start() must build
 * the queue, tables, canvas and first grid before it launches the worker.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Random;

/**
 * AutoRandom - cellular automata random number generation.
 * <p>
 * The grid is stepped on a background thread; sample points taken from
 * the grid feed bits into a {@link BitBuffer}.
 */
public class AutoRandom extends Applet implements ActionListener, ItemListener, Runnable {

	/** Receives the sampled bits. */
	public static BitBuffer bitBuffer;

	/** Sampling switch, points sampled per generation, native generator test flag. */
	public static int sampleEnabled = 1;
	/**
	 * Number of bits written per generation, taken from the "Sample ... points/gen" list.
	 */
	public static int samplesPerGen = 64;
	/**
	 * When non-zero, the worker skips stepping the grid and writes the low bit of java.util.Random
	 * values instead of cell bits.
	 */
	public static int useNativeGen = 0;
	/**
	 * Built once in start as 32 reusable Command objects; queueLength counts how many at the front
	 * are live.
	 */
	public static Command[] commandQueue;
	public static ChoiceList resolutionChoice;
	public static ChoiceList displayChoice;
	public static ChoiceList clickChoice;
	public static ChoiceList toolChoice;
	public static ChoiceList typeChoice;
	public static ChoiceList showChoice;
	public static ChoiceList noiseChoice;
	public static ChoiceList delayChoice;
	public static ChoiceList sampleCountChoice;
	public static ChoiceList sampleFromChoice;
	public static ChoiceList densityChoice;
	/**
	 * Set by command 9 to end run's loop; stopped is set by run after it leaves that loop, and
	 * stop() waits on it.
	 */
	public static int stopRequested;
	public static int stopped;
	/** Number of queued commands. */
	public static int queueLength = 0;
	/** Non-zero while a stroke is being drawn. */
	public static int drawing = 0;
	/** Bit density in 1/1024ths. */
	public static int bitDensity = 512;
	/**
	 * Non-zero halts stepping, though queued commands are still handled; toggled by the Paused
	 * checkbox.
	 */
	public static int paused = 0;
	/**
	 * Command 7 sets it positive; run then steps exactly one generation, clears it and sets paused
	 * again.
	 */
	public static int stepsRemaining = 0;
	/**
	 * Length of the sample ring; 67 matches one of the "Sample from" options, so the list can
	 * select it at start.
	 */
	public static int sampleSize = 67;
	/**
	 * Next ring slot to read; it carries over between generations and wraps to 0 at sampleSize.
	 */
	public static int sampleIndex = 0;
	/**
	 * Each point holds a cell column in x, a row in y, and in z a single-bit mask (1, 2, 4 or 8)
	 * for one of the four low state bits.
	 */
	public static Point3[] samplePoints;
	public static Point3 currentPoint;
	/**
	 * Shared temporary reused by brushLine, updateStatus, run, pickSamplePoints, setBit and
	 * getBit, so none of them may rely on it across a call to another.
	 */
	public static int scratch;
	public static int bitMask;
	public static final Color panelColour = new Color(0xb0b0b0);
	public static volatile Thread runner;
	public static Font buttonFont = new Font("Dialog", Font.BOLD, 12);
	public static Random random = new Random();
	/**
	 * Shared loop counters for the spray, fill, border and density loops; a method using them must
	 * not call another that also loops on them from inside its own loop.
	 */
	public static int loopX;
	public static int loopY;
	/**
	 * Last stroke position in grid coordinates, read and written by the stroke commands on the
	 * worker thread.
	 */
	public static int lastX;
	public static int lastY;
	/**
	 * Time in milliseconds of the last timing update, from which updateStatus measures the next
	 * interval.
	 */
	public static long lastTime;
	public static long currentTime;

	public static Panel typePanel;
	public static Panel toolPanel;
	public static Panel clickPanel;
	public static Panel displayPanel;
	public static Panel resolutionPanel;
	public static Panel showPanel;
	public static Panel noisePanel;
	public static Panel wrapPanel;
	public static Panel nativePanel;
	public static Panel sampleFromPanel;
	public static Panel generationPanel;
	public static Panel timePanel;
	public static Panel actionPanel;
	public static Panel pausePanel;
	public static Panel setClearPanel;
	public static Panel proportionPanel;
	public static Panel delayPanel;
	public static Panel sampleCountPanel;
	public static Panel densityPanel;
	public static Panel controlPanel;
	public static Panel statusPanel;
	public static GameCanvas canvas;
	public static Button restartButton;
	public static Button clearButton;
	public static Button randomiseButton;
	public static Button setButton;
	public static Button stepButton;
	public static Checkbox pausedCheckbox;
	public static Checkbox wrapCheckbox;
	public static Checkbox nativeCheckbox;
	public static Label generationLabel;
	public static Label timeLabel;
	public static Label proportionLabel;
	public static Color statusColour;
	/**
	 * Click mode codes are 2 set, 3 clear and 7 randomise; tool codes run 0 to 4, as listed in
	 * start.
	 */
	public static int clickMode;
	public static int toolMode;
	/**
	 * Resolution codes are half the option labels: "128x128" has code 64.
	 */
	public static int resolution;
	/**
	 * Used as a bit mask: a frame is painted when generation & frameInterval is zero, so 0, 1, 3,
	 * 7, 15 and 31 paint every 1, 2, 4, 8, 16 and 32 generations.
	 */
	public static int frameInterval;
	/**
	 * Milliseconds slept after each painted frame; 0 skips the sleep.
	 */
	public static int delayMs;

	static {
		lastTime = 0L;
		currentTime = 0L;
		statusColour = Color.gray;
		clickMode = 2;
		toolMode = 4;
		resolution = 64;
		frameInterval = 0;
		delayMs = 0;
	}


	public final String getAppletInfo() {
		return "Random - a cellular automata random number generation.";
	}


	/**
	 	Program entry point.
	*/
	public static void main(String[] args) {
		AutoRandom applet = new AutoRandom();
		new AppletFrame("Random", applet, 760, 640);
	}


	/** Randomly applies the click mode to cells within a circle of the given radius. */
	public static void sprayCircle(int centerX, int centerY, int radius, int mask) {
		// Walks offsets -radius to radius-1 on each axis and keeps those with dx²+dy² < radius²,
		// so radius 8 keeps offsets such as (7,3) since 58 < 64 but not (7,4) at 65. A cell is hit
		// only when random.nextInt() & mask is zero: mask 0 hits every kept cell. With wrap around
		// on, offsets off the grid are skipped; with it off they go to applyClick, whose masking
		// folds them onto the grid.
		loopX = -radius;
		while (loopX < radius) {
			loopY = -radius;
			while (loopY < radius) {
				if ((random.nextInt() & mask) == 0 && loopX * loopX + loopY * loopY < radius * radius) {
					if (GridRenderer.wrapAround != 0) {
						if (centerX + loopX >= 0 && centerX + loopX < GridRenderer.gridWidth
								&& centerY + loopY >= 0 && centerY + loopY < GridRenderer.gridHeight) {
							applyClick(centerX + loopX, centerY + loopY);
						}
					} else {
						applyClick(centerX + loopX, centerY + loopY);
					}
				}
				loopY++;
			}
			loopX++;
		}
	}


	/** Randomly applies the click mode to cells within a diamond shape. */
	public static void sprayDiamond(int centerX, int centerY, int radius, int mask) {
		// Keeps offsets in the square -radius to radius-1 with |dx+dy| and |dx-dy| both below 1.5
		// radius, which cuts its corners into an octagon: at radius 10, (9,5) is kept since 14 <
		// 15 but (9,9) is dropped at 18. Mask 31 hits about one kept cell in 32 and mask 7 about
		// one in 8; off-grid handling matches sprayCircle.
		loopX = -radius;
		while (loopX < radius) {
			loopY = -radius;
			while (loopY < radius) {
				if ((random.nextInt() & mask) == 0 && loopX + loopY > radius * -1.5 && loopX + loopY < radius * 1.5
						&& loopX - loopY > radius * -1.5 && loopX - loopY < radius * 1.5) {
					if (GridRenderer.wrapAround != 0) {
						if (centerX + loopX >= 0 && centerX + loopX < GridRenderer.gridWidth
								&& centerY + loopY >= 0 && centerY + loopY < GridRenderer.gridHeight) {
							applyClick(centerX + loopX, centerY + loopY);
						}
					} else {
						applyClick(centerX + loopX, centerY + loopY);
					}
				}
				loopY++;
			}
			loopX++;
		}
	}


	/** Applies the selected drawing tool at a grid position. */
	public static void brushAt(int x, int y) {
		// The centre must lie on the grid or nothing is drawn; only the spray shapes may then
		// reach off it.
		if (x >= 0 && y >= 0 && x < GridRenderer.gridWidth && y < GridRenderer.gridHeight) {
			// Tool 0 hits one cell, 1 a full circle of radius 8, 2 a sparse octagon of radius 20,
			// 3 a denser one of radius 10, and 4 a full circle of radius 16.
			switch (toolMode) {
			case 0:
				applyClick(x, y);
				break;
			case 1:
				sprayCircle(x, y, 8, 0);
				break;
			case 2:
				sprayDiamond(x, y, 20, 31);
				break;
			case 3:
				sprayDiamond(x, y, 10, 7);
				break;
			case 4:
				sprayCircle(x, y, 16, 0);
				break;
			default:
				break;
			}
		}
	}


	/**
	 * Brushes at the point and stores it as the start of the next brushLineTo; the parameters
	 * shadow the statics, hence the class prefix.
	 */
	public static void startStroke(int lastX, int lastY) {
		brushAt(lastX, lastY);
		AutoRandom.lastX = lastX;
		AutoRandom.lastY = lastY;
	}


	/**
	 * Draws from the new point back toward the stored one, then stores the new point for the next
	 * segment.
	 */
	public static void brushLineTo(int lastX, int lastY) {
		brushLine(lastX, lastY, AutoRandom.lastX, AutoRandom.lastY);
		AutoRandom.lastX = lastX;
		AutoRandom.lastY = lastY;
	}


	/** Sets, clears or randomises the state bits of one cell according to the click mode. */
	public static final void applyClick(int x, int y) {
		// Coordinates are masked with maxX and maxY, so a spray position off the grid folds back
		// onto it instead of indexing outside the array.
		int cellX = x & GridRenderer.maxX;
		int cellY = y & GridRenderer.maxY;
		// Only the low four state bits change, so any type code stored in bits 4 and up survives.
		// Mode 7 XORs with nextInt()>>>28, a value from 0 to 15, so each of the four bits flips
		// with even odds.
		switch (clickMode) {
		case 2:
			GridRenderer.cells[cellX][cellY] |= 0xf;
			break;
		case 3:
			GridRenderer.cells[cellX][cellY] &= ~0xf;
			break;
		case 7:
			GridRenderer.cells[cellX][cellY] ^= random.nextInt() >>> 28;
			break;
		default:
			break;
		}
	}


	/** Applies the drawing tool along the line between two points, spacing steps by tool size. */
	public static final void brushLine(int fromX, int fromY, int toX, int toY) {
		// Steps are spaced by a per-tool distance held in scratch: 2 for the brush, 16 for the
		// toothbrush, 4 for the aerosol, 6 for potato printing and 1 for the pencil.
		float x = fromX;
		float y = fromY;
		switch (toolMode) {
		case 1:
			scratch = 2;
			break;
		case 2:
			scratch = 16;
			break;
		case 3:
			scratch = 4;
			break;
		case 4:
			scratch = 6;
			break;
		default:
			scratch = 1;
			break;
		}
		// Distance truncated to an int plus 2; from (0,0) to (30,40) gives 50 + 2 = 52, and with
		// spacing 6 that is 8.67 steps, so the loop brushes 8 times moving about (3.46, 4.62) each
		// time.
		float length = (int) Math.sqrt((fromX - toX) * (fromX - toX) + (fromY - toY) * (fromY - toY)) + 2;
		float steps;
		if (length <= scratch) {
			steps = length;
		} else {
			steps = length / scratch;
		}
		// Short moves still brush at least twice; a move of length up to the spacing uses one step
		// per unit of length instead.
		if (steps < 2.0F) {
			steps = 2.0F;
		}
		float stepX = (toX - fromX) / steps;
		float stepY = (toY - fromY) / steps;
		for (int step = 0; step < (int) steps; step++) {
			brushAt((int) x, (int) y);
			x += stepX;
			y += stepY;
		}
	}


	/**
		Handles button presses.
	*/
	public final void actionPerformed(ActionEvent event) {
		// Runs on the AWT thread, so each button only queues a command: Restart 4, Randomise 12,
		// Clear 6, Set 11, Step 7.
		String command = event.getActionCommand();
		if (command.equals("Restart")) {
			queueCommand(4, 0, 0);
		} else if (command.equals("Randomise")) {
			queueCommand(12, 0, 0);
		} else if (command.equals("Clear")) {
			queueCommand(6, 0, 0);
		} else if (command.equals("Set")) {
			queueCommand(11, 0, 0);
		} else if (command.equals("Step")) {
			queueCommand(7, 0, 0);
		}
	}


	/**
	 * Step is usable only while paused, since command 7 needs a paused worker to advance a single
	 * generation.
	 */
	public static void updateStepButton() {
		if (paused != 0) {
			stepButton.setEnabled(true);
		} else {
			stepButton.setEnabled(false);
		}
	}


	/**
		Handles checkboxes and choice lists.
	*/
	public final void itemStateChanged(ItemEvent event) {
		// getCodeByName gives -99 for a name a list does not hold, so each check picks out the
		// list holding the selected item; a name held by several of these lists applies to each of
		// them.
		if (clickChoice.getCodeByName((String) event.getItem()) != -99) {
			clickMode = clickChoice.getCodeByName((String) event.getItem());
		}
		if (toolChoice.getCodeByName((String) event.getItem()) != -99) {
			toolMode = toolChoice.getCodeByName((String) event.getItem());
		}
		if (displayChoice.getCodeByName((String) event.getItem()) != -99) {
			GridRenderer.renderMode = displayChoice.getCodeByName((String) event.getItem());
			// A new display mode restarts the row phase and forces a full repaint so no output of
			// the old mode remains.
			GridRenderer.rowPhase = 0;
			GridRenderer.needsFullRepaint = true;
		}
		if (typeChoice.getCodeByName((String) event.getItem()) != -99) {
			GridRenderer.cellType = typeChoice.getCodeByName((String) event.getItem());
			// A new type queues Restart so the grid is refilled with cells of that type.
			queueCommand(4, 0, 0);
		}
		if (resolutionChoice.getCodeByName((String) event.getItem()) != -99) {
			// Resizing goes through the queue as command 5 with the code in x, since the worker
			// owns the grid arrays.
			queueCommand(5, resolutionChoice.getCodeByName((String) event.getItem()), 0);
		}
		if (showChoice.getCodeByName((String) event.getItem()) != -99) {
			frameInterval = showChoice.getCodeByName((String) event.getItem());
			GridRenderer.needsFullRepaint = true;
		}
		if (noiseChoice.getCodeByName((String) event.getItem()) != -99) {
			// Noise is written directly; "zero" has code -1.
			GridRenderer.density = noiseChoice.getCodeByName((String) event.getItem());
		}
		// Delay and the two Sample lists share item names such as "1", so these three are told by
		// the event's source instead.
		if (event.getSource() == delayChoice.choice) {
			delayMs = delayChoice.getCodeByName((String) event.getItem());
		}
		if (event.getSource() == sampleCountChoice.choice) {
			samplesPerGen = sampleCountChoice.getCodeByName((String) event.getItem());
		}
		if (event.getSource() == sampleFromChoice.choice) {
			// The new count goes through the queue so the worker re-picks the points between
			// generations, never while it reads them.
			queueCommand(8, sampleFromChoice.getCodeByName((String) event.getItem()), 0);
		}
		if (densityChoice.getCodeByName((String) event.getItem()) != -99) {
			// The new density goes through the queue so the worker changes the cells between
			// generations.
			queueCommand(13, densityChoice.getCodeByName((String) event.getItem()), 0);
		}
		// The flag is flipped rather than read from the checkbox, so each Paused event inverts it
		// once.
		if ("Paused".equals(event.getItem())) {
			paused ^= 1;
			updateStepButton();
		}
		if ("Test native generator".equals(event.getItem())) {
			useNativeGen ^= 1;
		}
		if ("Wrap around".equals(event.getItem())) {
			// Toggling wrap around goes through the queue because command 10 rewrites the border
			// cells.
			queueCommand(10, 0, 0);
		}
	}


	/** Queues a command for the worker thread; ignored when the queue is full. */
	public static final synchronized void queueCommand(int action, int x, int y) {
		// Synchronized on the class like processCommands, so the AWT thread cannot add a command
		// while the worker drains the queue; the 32 entries are reused by overwriting their
		// fields, and any command beyond 32 pending is dropped.
		if (queueLength < 32) {
			commandQueue[queueLength].action = action;
			commandQueue[queueLength].x = x;
			commandQueue[queueLength].y = y;
			queueLength++;
		}
	}


	/**
	 * Handles entries in queue order: 1 starts a stroke, 2 extends it, 3 moves the last point
	 * without drawing, 4 restarts, 5 resizes, 6 clears marks and counters, 7 steps once, 8 sets
	 * the ring size, 9 stops, 10 toggles wrap, 11 sets every cell, 12 randomises, 13 sets the bit
	 * density.
	 */
	public static final synchronized void processCommands() {
		for (int index = 0; index < queueLength; index++) {
			switch (commandQueue[index].action) {
			case 1:
				startStroke(commandQueue[index].x, commandQueue[index].y);
				break;
			case 2:
				brushLineTo(commandQueue[index].x, commandQueue[index].y);
				break;
			case 3:
				lastX = commandQueue[index].x;
				lastY = commandQueue[index].y;
				break;
			case 4:
				fillCentre();
				break;
			case 5:
				resolution = commandQueue[index].x;
				GridRenderer.allocateGrid(resolution, resolution);
				fillCentre();
				break;
			case 6:
				GridRenderer.resetMarks();
				resetCounters();
				break;
			case 7:
				paused = 0;
				// Any positive value works: run treats the next running pass as a single step and
				// then resets it to 0.
				stepsRemaining = 2;
				break;
			case 8:
				sampleSize = commandQueue[index].x;
				// Sample points are re-picked at once so the ring length matches sampleSize.
				pickSamplePoints();
				break;
			case 9:
				stopRequested = 1;
				break;
			case 10:
				GridRenderer.wrapAround ^= 1;
				updateBorder();
				GridRenderer.needsFullRepaint = true;
				break;
			case 11:
				loopX = GridRenderer.gridWidth;
				while (loopX-- > 0) {
					loopY = GridRenderer.gridHeight;
					while (loopY-- > 0) {
						// Sets the low four state bits of every cell, border cells included.
						GridRenderer.cells[loopX][loopY] |= 0xf;
					}
				}
				GridRenderer.needsFullRepaint = true;
				resetCounters();
				break;
			case 12:
				randomiseAll();
				break;
			case 13:
				bitDensity = commandQueue[index].x;
				adjustDensity();
				break;
			default:
				break;
			}
		}
		// Every entry has been handled, so the whole queue is emptied at once.
		queueLength = 0;

		// While a stroke is held, a stroke start at the last point is queued again, so the brush
		// keeps applying on each pass even if the pointer does not move.
		if (drawing != 0) {
			queueCommand(1, lastX, lastY);
		}
	}


	/**
		Updates the generation, timing and proportion labels.
	*/
	public static final void updateStatus() {
		// The timing window is frameInterval when that is 15 or more and 15 otherwise, used as a
		// mask: labels update every 16 or 32 generations and the elapsed milliseconds are divided
		// by 16 or 32, so 80 ms over 16 generations shows 5.
		generationLabel.setText("" + GridRenderer.generation);
		if (frameInterval < 14) {
			scratch = 15;
		} else {
			scratch = frameInterval;
		}

		if ((GridRenderer.generation & scratch) == 0) {
			currentTime = System.currentTimeMillis();
			timeLabel.setText("" + (currentTime - lastTime) / (scratch + 1));
			lastTime = currentTime;
			// Double division, so the label shows NaN until the first bit has been written.
			proportionLabel.setText("" + (double) bitBuffer.onesCount / bitBuffer.bitsWritten);
		}
		// Relays out the status panel so labels whose text length changed are resized.
		statusPanel.validate();
	}


	/**
		Asks the worker thread to stop and waits for it.
	*/
	public final void stop() {
		// Queues command 9, then spins until run() has left its loop and set stopped, so this only
		// returns while the worker is still draining the queue.
		queueCommand(9, 0, 0);
		Thread.yield();
		while (stopped == 0) {
			System.out.print("Apologies! ");
		}
		removeAll();
	}


	/**
		Worker loop: steps the automaton, samples bits and handles queued commands.
	*/
	public final void run() {
		// Both flags are reset here so a restarted worker does not exit at once on the previous
		// stop.
		stopRequested = 0;
		stopped = 0;

		while (stopRequested == 0) {
			// Set in a pass that steps while running, so the frame below paints the generation
			// stepped here even if Paused is ticked meanwhile.
			boolean running = false;
			if (paused == 0) {
				// True only for an ordinary running pass; a single Step pass leaves it false and
				// paints below instead.
				running = stepsRemaining == 0;
				// The generation is counted before stepping, so the first stepped generation is 1
				// after a reset.
				GridRenderer.generation++;

				if (useNativeGen == 0) {
					GridRenderer.stepGrid();
					// swap the current and next generation buffers
					GridRenderer.spareCells = GridRenderer.cells;
					GridRenderer.cells = GridRenderer.prevCells;
					GridRenderer.prevCells = GridRenderer.spareCells;
				}

				// The ring index carries over, so with 67 points and 64 samples the first
				// generation reads slots 0 to 63 and the next reads 64 to 66, then 0 to 60.
				if (sampleEnabled != 0) {
					scratch = samplesPerGen;
					while (--scratch >= 0) {
						currentPoint = samplePoints[sampleIndex++];
						if (sampleIndex >= sampleSize) {
							sampleIndex = 0;
						}

						if (useNativeGen == 0) {
							// Passes 0 or the point's single mask bit (1, 2, 4 or 8), not 0 or 1.
							bitBuffer.writeBit(GridRenderer.cells[currentPoint.x][currentPoint.y] & currentPoint.z);
						} else {
							bitBuffer.writeBit(random.nextInt() & 1);
						}
					}
				}
				// A single step is finished: the worker pauses again and paints at once, since the
				// painting block below paints only on running passes.
				if (stepsRemaining > 0) {
					stepsRemaining = 0;
					paused = 1;
					// The frame below paints in a running pass, not in this one, so the stepped
					// generation is painted here.
					GridRenderer.paint(GameCanvas.offscreenGraphics);
					canvas.repaint();
				}
			}

			// Commands are handled whether or not stepping is paused, so controls keep working
			// while paused.
			if (queueLength != 0) {
				processCommands();
			}

			// While paused the generation does not change, so this block then runs on every pass
			// or on none, depending on whether the frozen generation matches the mask.
			if ((GridRenderer.generation & frameInterval) == 0) {
				// In the pass in which Step's command has just unpaused, h-smear and v-smear add no
				// strip, so one Step adds one; the other displays show what was drawn while paused.
				if (running || stepsRemaining > 0 && GridRenderer.renderMode != 2
						&& GridRenderer.renderMode != 3) {
					GridRenderer.paint(GameCanvas.offscreenGraphics);
					canvas.repaint();
				}
				// An interrupted sleep is ignored and the loop simply continues.
				if (delayMs > 0) {
					try {
						Thread.sleep(delayMs);
					} catch (InterruptedException e) {
					}
				}
				updateStatus();
				Thread.yield();
			}
		}
		// Set only after the loop ends; stop() spins until it sees this.
		stopped = 1;
		Thread.yield();
	}


	/** Chooses random cells and bit masks to sample from. */
	public static void pickSamplePoints() {
		// The ring is rebuilt and its index reset, so run never reads a slot past the new
		// sampleSize.
		sampleIndex = 0;
		samplePoints = new Point3[sampleSize];
		for (int point = 0; point < sampleSize; point++) {
			// >>>1 clears the sign before the modulus, so for a width of 64 each coordinate falls
			// in 1 to 62, away from the outer ring of cells; both coordinates use gridWidth.
			loopX = (random.nextInt() >>> 1) % (GridRenderer.gridWidth - 2) + 1;
			loopY = (random.nextInt() >>> 1) % (GridRenderer.gridWidth - 2) + 1;
			// The low two random bits choose which of the four state bits this point reads.
			scratch = 1 << (random.nextInt() & 3);
			samplePoints[point] = new Point3(loopX, loopY, scratch);
		}
	}


	/** Clears the cells on the grid's edges. */
	public static void clearBorder() {
		// Zeroes whole edge cells, type bits included, on all four sides.
		loopX = GridRenderer.gridWidth;
		while (loopX-- > 0) {
			GridRenderer.cells[loopX][0] = 0;
			GridRenderer.cells[loopX][GridRenderer.maxY] = 0;
		}
		loopY = GridRenderer.gridHeight;
		while (loopY-- > 0) {
			GridRenderer.cells[0][loopY] = 0;
			GridRenderer.cells[GridRenderer.maxX][loopY] = 0;
		}
	}


	/** Marks the edge and corner cells with their border types. */
	public static void markWrapBorder() {
		// Edge cells between the corners get 192, 208, 224 or 240 by side and the four corners get
		// 176, 160, 144 and 128; all are multiples of 16, so the low four state bits are zero and
		// the codes sit in the bits where initGrid stores the type.
		loopX = GridRenderer.maxX;
		while (loopX-- > 1) {
			GridRenderer.cells[loopX][0] = 192;
			GridRenderer.cells[loopX][GridRenderer.maxY] = 208;
		}
		loopY = GridRenderer.maxY;
		while (loopY-- > 1) {
			GridRenderer.cells[0][loopY] = 224;
			GridRenderer.cells[GridRenderer.maxX][loopY] = 240;
		}

		GridRenderer.cells[0][0] = 176;
		GridRenderer.cells[0][GridRenderer.maxY] = 160;
		GridRenderer.cells[GridRenderer.maxX][0] = 144;
		GridRenderer.cells[GridRenderer.maxX][GridRenderer.maxY] = 128;
	}


	/**
	 * Called after wrap is toggled, so the edges are either marked or cleared to match the new
	 * setting.
	 */
	public static void updateBorder() {
		if (GridRenderer.wrapAround != 0) {
			markWrapBorder();
		} else {
			clearBorder();
		}
	}


	/**
	 * Marks the border only when wrap is on and leaves the edge cells untouched otherwise;
	 * initGrid uses it after refilling every cell.
	 */
	public static void applyWrapBorder() {
		if (GridRenderer.wrapAround != 0) {
			markWrapBorder();
		}
	}


	/** Reinitialises the grid and sets a centred block of cells. */
	public static void fillCentre() {
		// The filled block spans about 14.6% to 85.4% of each side: for width 64, loopX starts at
		// 54 and the body runs for columns 53 down to 9.
		initGrid();
		loopX = (int) (GridRenderer.gridWidth * 0.854);
		while (loopX-- > GridRenderer.gridWidth * 0.146) {
			loopY = (int) (GridRenderer.gridHeight * 0.854);
			while (loopY-- > GridRenderer.gridHeight * 0.146) {
				GridRenderer.cells[loopX][loopY] |= 0xf;
			}
		}
		// The block sets all four state bits of its cells, so the density pass then trims the set
		// proportion down to bitDensity.
		adjustDensity();
	}


	/**
	 * initGrid clears the state bits first, so OR with a random 0 to 15 gives each state bit even
	 * odds before the density adjustment.
	 */
	public static void randomiseAll() {
		initGrid();
		loopX = GridRenderer.gridWidth;
		while (loopX-- > 0) {
			loopY = GridRenderer.gridHeight;
			while (loopY-- > 0) {
				GridRenderer.cells[loopX][loopY] |= random.nextInt() & 0xf;
			}
		}
		adjustDensity();
	}


	/**
	 * Restarts the bit stream, the generation count and the display row phase together.
	 */
	public static void resetCounters() {
		bitBuffer.reset();
		GridRenderer.generation = 0;
		GridRenderer.rowPhase = 0;
	}


	/** Sets or clears one bit of the grid, each cell holding a 2x2 block of bits. */
	public static void setBit(int x, int y, int value) {
		// Bit coordinates are twice cell coordinates, and (x & 1) + 2 × (y & 1) picks the bit
		// within the cell: bit (5,2) is cell (2,1) with mask 2. -1 - bitMask equals ~bitMask,
		// clearing the bit before it is optionally set.
		scratch = GridRenderer.cells[x >> 1][y >> 1];
		bitMask = 1;
		if ((x & 1) == 1) {
			bitMask <<= 1;
		}
		if ((y & 1) == 1) {
			bitMask <<= 2;
		}
		scratch &= -1 - bitMask;
		if (value != 0) {
			scratch |= bitMask;
		}
		GridRenderer.cells[x >> 1][y >> 1] = scratch;
	}


	/**
	 * Returns the masked value (1, 2, 4 or 8 when set), not 0 or 1, so callers test it against
	 * zero.
	 */
	public static int getBit(int x, int y) {
		scratch = GridRenderer.cells[x >> 1][y >> 1];
		bitMask = 1;
		if ((x & 1) == 1) {
			bitMask <<= 1;
		}
		if ((y & 1) == 1) {
			bitMask <<= 2;
		}
		return scratch & bitMask;
	}


	/** Randomly sets or clears bits until the set proportion matches the chosen bit density. */
	public static void adjustDensity() {
		// Works on the bit grid, twice the cell grid on each axis; without wrap, 64 cells per side
		// give 128 × 128 = 16384 bits, and the default density 512 targets 8192 set bits.
		int left = 0;
		int right = GridRenderer.gridWidth << 1;
		int top = 0;
		int bottom = GridRenderer.gridHeight << 1;
		int area = (right - left) * (bottom - top);

		// With wrap, the outer two bit rows and columns are left out of the counting and the
		// random picks, and bits on rows and columns 1 and right or bottom are cleared first.
		if (GridRenderer.wrapAround != 0) {
			left += 2;
			top += 2;
			right -= 2;
			bottom -= 2;

			loopX = 1;
			while (loopX <= right) {
				setBit(loopX, 1, 0);
				setBit(loopX, bottom, 0);
				loopX++;
			}
			loopY = 1;
			while (loopY <= bottom) {
				setBit(1, loopY, 0);
				setBit(right, loopY, 0);
				loopY++;
			}
			// For 64 cells per side this is 124 × 124 + 124 + 124 = 15624, so density 512 targets
			// 7812 set bits.
			area = (right - left) * (bottom - top) + right - left + bottom - top;
		}

		int setCount = 0;
		loopX = right;
		while (loopX-- > left) {
			loopY = bottom;
			while (loopY-- > top) {
				if (getBit(loopX, loopY) != 0) {
					setCount++;
				}
			}
		}

		// Shifting right by 10 divides by 1024, matching bitDensity in 1/1024ths; at the largest
		// size, 512 × 512 bits times 768 stays within int range.
		int difference = (area * bitDensity >> 10) - setCount;
		if (difference > 0) {
			int remaining = difference;
			while (remaining-- > 0) {
				// Rejection sampling: random positions in range are drawn until one in the
				// opposite state turns up, so the loop needs at least one such bit in range to
				// finish.
				do {
					loopX = (random.nextInt() >>> 1) % (right - left) + left;
					loopY = (random.nextInt() >>> 1) % (bottom - top) + top;
				} while (getBit(loopX, loopY) != 0);
				setBit(loopX, loopY, 1);
			}
			return;
		}
		if (difference < 0) {
			int remaining = difference;
			while (remaining++ < 0) {
				do {
					loopX = (random.nextInt() >>> 1) % (right - left) + left;
					loopY = (random.nextInt() >>> 1) % (bottom - top) + top;
				} while (getBit(loopX, loopY) == 0);
				setBit(loopX, loopY, 0);
			}
			return;
		}
	}


	/** Fills every cell with the selected type and resets counters, border and sample points. */
	public static void initGrid() {
		// cellType << 4 puts the type above the four state bits and clears the state; for code
		// 256, each cell then gets a random 0 to 3 in bits 4 and 5 on top of 4096.
		loopX = GridRenderer.gridWidth;
		while (loopX-- > 0) {
			loopY = GridRenderer.gridHeight;
			while (loopY-- > 0) {
				GridRenderer.cells[loopX][loopY] = GridRenderer.cellType << 4;
				if (GridRenderer.cellType == 256) {
					// non-uniform: random type per cell
					GridRenderer.cells[loopX][loopY] |= random.nextInt() >>> 30 << 4;
				}
			}
		}
		// The border is marked after every cell is filled so it overwrites the edge cells, and
		// sample points are re-picked for the possibly new size.
		resetCounters();
		applyWrapBorder();
		pickSamplePoints();
		GridRenderer.needsFullRepaint = true;
	}


	/**
		Builds the user interface and starts the worker thread.
	*/
	public final void start() {
		// The queue is built before any listener is attached, since every handler writes into it.
		commandQueue = new Command[32];
		for (int index = 0; index < 32; index++) {
			commandQueue[index] = new Command(0, 0, 0);
		}
		GridRenderer.initTables(resolution);
		canvas = new GameCanvas(this);
		GridRenderer.imageObserver = canvas;
		paused = 0;
		delayMs = 0;

		bitBuffer = new BitBuffer();
		// The same BitBuffer that receives the sampled bits is given to GridRenderer as
		// paintQueue.
		GridRenderer.paintQueue = bitBuffer;

		controlPanel = new Panel();
		controlPanel.setLayout(new GridLayout(0, 1, 0, 0));
		statusPanel = new Panel();
		typePanel = new Panel();
		toolPanel = new Panel();
		clickPanel = new Panel();
		displayPanel = new Panel();
		resolutionPanel = new Panel();
		showPanel = new Panel();
		noisePanel = new Panel();
		wrapPanel = new Panel();
		nativePanel = new Panel();
		sampleFromPanel = new Panel();
		generationPanel = new Panel();
		timePanel = new Panel();
		actionPanel = new Panel();
		pausePanel = new Panel();
		setClearPanel = new Panel();
		proportionPanel = new Panel();
		delayPanel = new Panel();
		sampleCountPanel = new Panel();
		densityPanel = new Panel();

		setBackground(Color.black);
		statusPanel.setBackground(statusColour);
		controlPanel.setBackground(Color.lightGray);
		actionPanel.setForeground(Color.red);
		typePanel.setBackground(panelColour);
		typePanel.add(new Label("Type:", Label.RIGHT));
		typeChoice = new ChoiceList(this);
		typeChoice.addOption("Non-uniform", 256);
		typeChoice.addOption("Lattice gas", 0);
		typeChoice.addOption("Bounce gas", 3);
		typeChoice.addOption("Crystal", 4);
		typeChoice.addOption("Inflation", 5);
		typeChoice.addOption("Pseudo-gas", 6);
		// Each list is preselected from the current value so the controls match the defaults in
		// the static fields.
		typeChoice.choice.select(typeChoice.getNameByCode(GridRenderer.cellType));
		typePanel.add(typeChoice.choice);

		toolPanel.add(new Label("Use", Label.RIGHT));
		toolChoice = new ChoiceList(this);
		toolChoice.addOption("a pencil", 0);
		toolChoice.addOption("a brush", 1);
		toolChoice.addOption("a toothbrush", 2);
		toolChoice.addOption("an aerosol", 3);
		toolChoice.addOption("potato printing", 4);
		toolChoice.choice.select(toolChoice.getNameByCode(toolMode));
		toolPanel.add(toolChoice.choice);

		clickPanel.setBackground(panelColour);
		clickPanel.add(new Label("Click to", Label.RIGHT));
		clickChoice = new ChoiceList(this);
		clickChoice.addOption("set", 2);
		clickChoice.addOption("clear", 3);
		clickChoice.addOption("randomise", 7);
		clickChoice.choice.select(clickChoice.getNameByCode(clickMode));
		clickPanel.add(clickChoice.choice);

		displayPanel.add(new Label("Display:", Label.RIGHT));
		displayChoice = new ChoiceList(this);
		displayChoice.addOption("main", 0);
		displayChoice.addOption("h-smear", 2);
		displayChoice.addOption("v-smear", 3);
		displayChoice.addOption("plot 32", 4);
		displayChoice.addOption("plot 64", 5);
		displayChoice.addOption("plot 128", 6);
		displayChoice.addOption("plot 256", 7);
		displayChoice.addOption("types", 1);
		displayChoice.choice.select(displayChoice.getNameByCode(GridRenderer.renderMode));
		displayPanel.add(displayChoice.choice);

		resolutionPanel.setBackground(panelColour);
		resolutionPanel.add(new Label("Resolution:", Label.RIGHT));
		resolutionChoice = new ChoiceList(this);
		resolutionChoice.addOption("16x16", 8);
		resolutionChoice.addOption("32x32", 16);
		resolutionChoice.addOption("64x64", 32);
		resolutionChoice.addOption("128x128", 64);
		resolutionChoice.addOption("256x256", 128);
		resolutionChoice.addOption("512x512", 256);
		resolutionChoice.choice.select(resolutionChoice.getNameByCode(resolution));
		resolutionPanel.add(resolutionChoice.choice);

		showPanel.add(new Label("Show", Label.RIGHT));
		showChoice = new ChoiceList(this);
		showChoice.addOption("every frame", 0);
		showChoice.addOption("every other frame", 1);
		showChoice.addOption("one frame in four", 3);
		showChoice.addOption("one frame in eight", 7);
		showChoice.addOption("frames rarely", 15);
		showChoice.addOption("very few frames", 31);
		showChoice.choice.select(showChoice.getNameByCode(frameInterval));
		showPanel.add(showChoice.choice);

		delayPanel.setBackground(panelColour);
		delayPanel.add(new Label("Delay:", Label.RIGHT));
		delayChoice = new ChoiceList(this);
		delayChoice.addOption("0", 0);
		delayChoice.addOption("1", 1);
		delayChoice.addOption("2", 2);
		delayChoice.addOption("5", 5);
		delayChoice.addOption("10", 10);
		delayChoice.addOption("20", 20);
		delayChoice.addOption("50", 50);
		delayChoice.addOption("100", 100);
		delayChoice.addOption("200", 200);
		delayChoice.addOption("500", 500);
		delayChoice.choice.select(delayChoice.getNameByCode(delayMs));
		delayPanel.add(delayChoice.choice);

		noisePanel.add(new Label("Noise level:", Label.RIGHT));
		noiseChoice = new ChoiceList(this);
		noiseChoice.addOption("zero", -1);
		noiseChoice.addOption("very low", 1);
		noiseChoice.addOption("low", 3);
		noiseChoice.addOption("quite low", 7);
		noiseChoice.addOption("medium", 15);
		noiseChoice.addOption("quite high", 31);
		noiseChoice.addOption("high", 63);
		noiseChoice.addOption("very high", 127);
		noiseChoice.choice.select(noiseChoice.getNameByCode(GridRenderer.density));
		noisePanel.add(noiseChoice.choice);

		sampleCountPanel.setBackground(panelColour);
		sampleCountPanel.add(new Label("Sample", Label.RIGHT));
		sampleCountChoice = new ChoiceList(this);
		sampleCountChoice.addOption("1", 1);
		sampleCountChoice.addOption("2", 2);
		sampleCountChoice.addOption("4", 4);
		sampleCountChoice.addOption("8", 8);
		sampleCountChoice.addOption("16", 16);
		sampleCountChoice.addOption("32", 32);
		sampleCountChoice.addOption("64", 64);
		sampleCountChoice.addOption("128", 128);
		sampleCountChoice.choice.select(sampleCountChoice.getNameByCode(samplesPerGen));
		sampleCountPanel.add(sampleCountChoice.choice);
		sampleCountPanel.add(new Label("points/gen", Label.LEFT));

		densityPanel.setBackground(panelColour);
		densityPanel.add(new Label("Bit density:", Label.RIGHT));
		densityChoice = new ChoiceList(this);
		// Codes are in 1/1024ths, so "40%" is 410/1024, about 40.04%.
		densityChoice.addOption("25%", 256);
		densityChoice.addOption("40%", 410);
		densityChoice.addOption("50%", 512);
		densityChoice.addOption("60%", 614);
		densityChoice.addOption("75%", 768);
		densityChoice.choice.select(densityChoice.getNameByCode(bitDensity));
		densityPanel.add(densityChoice.choice);

		sampleFromPanel.add(new Label("Sample from", Label.RIGHT));
		sampleFromChoice = new ChoiceList(this);
		sampleFromChoice.addOption("131", 131);
		sampleFromChoice.addOption("97", 97);
		sampleFromChoice.addOption("67", 67);
		sampleFromChoice.addOption("31", 31);
		sampleFromChoice.addOption("13", 13);
		sampleFromChoice.addOption("7", 7);
		sampleFromChoice.addOption("3", 3);
		sampleFromChoice.addOption("1", 1);
		sampleFromChoice.choice.select(sampleFromChoice.getNameByCode(sampleSize));
		sampleFromPanel.add(sampleFromChoice.choice);
		sampleFromPanel.add(new Label("points", Label.LEFT));

		wrapPanel.setBackground(panelColour);
		wrapCheckbox = new Checkbox("Wrap around");
		wrapCheckbox.addItemListener(this);
		wrapPanel.add(wrapCheckbox);

		generationPanel.add(new Label("Generation:", Label.RIGHT));
		generationLabel = new Label("0       ", Label.LEFT);
		generationPanel.add(generationLabel);

		timePanel.add(new Label("Time/gen:", Label.RIGHT));
		timeLabel = new Label("0  ", Label.LEFT);
		timePanel.add(timeLabel);

		proportionPanel.add(new Label("Set proportion:", Label.RIGHT));
		proportionLabel = new Label("0.000000000", Label.LEFT);
		proportionPanel.add(proportionLabel);

		nativeCheckbox = new Checkbox("Test native generator");
		nativeCheckbox.addItemListener(this);
		nativePanel.add(nativeCheckbox);

		stepButton = new Button("Step");
		stepButton.addActionListener(this);
		pausePanel.add(stepButton);

		pausedCheckbox = new Checkbox("Paused");
		pausedCheckbox.addItemListener(this);
		pausePanel.add(pausedCheckbox);

		actionPanel.setBackground(panelColour);
		randomiseButton = new Button("Randomise");
		randomiseButton.addActionListener(this);
		randomiseButton.setFont(buttonFont);
		randomiseButton.setForeground(Color.red);
		actionPanel.add(randomiseButton);

		restartButton = new Button("Restart");
		restartButton.addActionListener(this);
		restartButton.setFont(buttonFont);
		restartButton.setForeground(Color.red);
		actionPanel.add(restartButton);

		setClearPanel.setBackground(panelColour);
		setButton = new Button("Set");
		setButton.addActionListener(this);
		setButton.setFont(buttonFont);
		setButton.setForeground(Color.red);
		setClearPanel.add(setButton);

		clearButton = new Button("Clear");
		clearButton.addActionListener(this);
		clearButton.setFont(buttonFont);
		clearButton.setForeground(Color.red);
		setClearPanel.add(clearButton);

		setLayout(new BorderLayout(0, 0));
		add("East", controlPanel);
		add("South", statusPanel);
		add("Center", canvas);

		controlPanel.add(typePanel);
		controlPanel.add(toolPanel);
		controlPanel.add(clickPanel);
		controlPanel.add(displayPanel);
		controlPanel.add(resolutionPanel);
		controlPanel.add(showPanel);
		controlPanel.add(delayPanel);
		controlPanel.add(noisePanel);
		controlPanel.add(wrapPanel);
		controlPanel.add(nativePanel);
		controlPanel.add(sampleCountPanel);
		controlPanel.add(sampleFromPanel);
		controlPanel.add(densityPanel);
		controlPanel.add(pausePanel);
		controlPanel.add(setClearPanel);
		controlPanel.add(actionPanel);

		statusPanel.add(generationPanel);
		statusPanel.add(timePanel);
		statusPanel.add(proportionPanel);
		updateStepButton();

		// The first grid is filled and painted on this thread before the worker exists, so nothing
		// else touches the grid yet.
		fillCentre();
		canvas.createBuffer();
		GridRenderer.paint(GameCanvas.offscreenGraphics);

		// Started last at maximum priority; from here on, grid changes go only through the command
		// queue.
		runner = new Thread(this);
		runner.setPriority(Thread.MAX_PRIORITY);
		runner.start();
	}


	/**
	 * All setup is in start(), which builds new components and a new worker each time it runs.
	 */
	public final void init() {
	}
}
