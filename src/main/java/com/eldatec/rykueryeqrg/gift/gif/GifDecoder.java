/*
 * Parses a GIF stream into full-canvas ARGB_4444 bitmaps, each stored with its delay. read resets
 * state with init and reads the header, the logical screen descriptor and any global colour table.
 * readContents then dispatches on block introducers: graphic control extensions set disposal,
 * transparency and delay for the next image, and each image is LZW-decoded into indexPixels and
 * composited onto the previous frame by renderFrame. resetFrameState carries each frame's geometry
 * and disposal into the next one, and errors are recorded in status rather than thrown, with each
 * loop checking hasError.
 */
package com.eldatec.rykueryeqrg.gift.gif;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

/**
 * Gif的解码器 Java 版本
 */

public class GifDecoder {

		/**Gif解码线程状态码*/
		public static final int STATUS_OK 				= 0;
		/**
		 * Set for a header not starting with GIF, bad sizes, truncated blocks, unknown block codes
		 * or a missing colour table.
		 */
		public static final int STATUS_FORMAT_ERROR 	= 1;
		/**
		 * Set when read is given a null stream.
		 */
		public static final int STATUS_OPEN_ERROR 		= 2;

		/**
		 * LZW codes are at most 12 bits wide, so the string table holds up to 4096 entries.
		 */
		protected static final int MAX_TABLE_SIZE 		= 4096;

		protected int status;					//解码的状态码
		protected InputStream input; 	//要读Gif的数据流
		protected int width; 					//Gif 画布的宽度
		protected int height; 				//Gif 画布的高度
		protected boolean globalColorTableFlag; 		//全局颜色列表标志
		protected int globalColorTableSize; 			//全局颜色列表的大小
		protected int[] globalColorTable; 	//全局颜色使用到的Argb颜色数组
		protected int[] localColorTable;  	//局部颜色列表使用的Argb 列表颜色数组
		protected int[] activeColorTable; 	//当前使用的颜色列表Argb 数组中
		protected int backgroundIndex;    	//Gif 背景色的索引
		protected int backgroundColor;    	//Gif 的背景色
		/**
		 * Background of the previous frame, painted over its rectangle when that frame's disposal
		 * method is 2.
		 */
		protected int lastBackgroundColor;
		protected int pixelAspectRatio;				//长宽比

		protected Bitmap currentImage; 			//每一帧的绘制
		protected int transparentIndex;			//当前帧的透明色索引
		protected boolean localColorTableFlag;
		/**
		 * An interlaced image stores its rows in four passes, which renderFrame maps back to
		 * canvas lines.
		 */
		protected boolean interlaceFlag;
		protected int localColorTableSize;

		/**
		 * Position and size of the current image inside the canvas, taken from its image
		 * descriptor.
		 */
		protected int frameX;
		protected int frameY;
		protected int frameWidth;

		protected int frameHeight;
		/**
		 * Rectangle of the previous frame, which disposal method 2 clears.
		 */
		protected int lastFrameX;
		protected int lastFrameY;
		protected int lastFrameWidth;
		protected int lastFrameHeight;

		/**
		 * Composited frames in decode order; after each successful readImage, frameCount equals
		 * their number.
		 */
		protected Vector<GifFrame> frames;
		protected int frameCount;

		protected int loopCount = 1;		/**循环次数*/
		protected int currentFrame = 0;

		protected short[] prefixTable; 	  //代码前缀的LZW解码器
		protected byte[] suffixTable;			//代码后缀的LZW解码器
		/**
		 * Holds a decoded LZW string in reverse order, popped one pixel at a time.
		 */
		protected byte[] pixelStack;
		/**
		 * Colour indices of the current image in row-major order, frameWidth per row; the array is
		 * grown only when needed.
		 */
		protected byte[] indexPixels;

		protected byte[] block = new byte[256]; //最大的字节块长度为256
		/**
		 * Length byte read by the last readBlock; 0 marks the block terminator that ends the
		 * skipBlocks and readNetscapeExtension loops.
		 */
		protected int blockSize = 0;

		/**
		 * Composite of the previous frame, used as the starting canvas for the next one.
		 */
		protected Bitmap previousImage;

		/**
		 * Disposal of the frame being read; lastDisposalMethod holds the previous frame's
		 * disposal, which renderFrame applies before drawing.
		 */
		protected int disposalMethod = 0;
		protected int lastDisposalMethod = 0;

		protected boolean transparency = false;

		/**
		 * Delay in milliseconds for the next image, set by the graphic control extension.
		 */
		protected int delay = 0;

		public int getCurrentFrameIndex() {
				return currentFrame;
		}

		/**
		 * Stores the index as given; the next nextFrame call wraps it to 0 if it passes the last
		 * frame.
		 */
		public void setCurrentFrame(int index) {
				this.currentFrame = index;

				if (index > (frames.size() - 1)) {
				}
		}

		/**
		 * 获取创建的画布宽度
		 */
		public int getWidth() {
				return width;
		}

		/**
		 * 获取创建画布的高度
		 */
		public int getHeight() {
				return height;
		}

		/**
		 * 获取下一帧的间隔时间（ms）
		 */
		public int getDelay(int index) {
				// -1 means the index is outside the decoded frames.
				int delay = -1;
				if ((index >= 0) && (index < frameCount)) {
						delay = frames.elementAt(index).delay;
				}
				return delay;
		}

		/**
		 * 获取gif的总帧数（帧数从0开始）
		 */
		public int getFrameCount() {
				return frameCount;
		}

		/**
		 * 返回第一帧
		 */
		public Bitmap getFirstFrame() {
				return getFrame(0);
		}

		/**
		 * 返回循环次数
		 */
		public int getLoopCount() {
				return loopCount;
		}

		public GifDecoder() {
		}

		/**
		 * 渲染当前帧的图片
		 */
		protected void renderFrame() {
				// The whole canvas is rebuilt for each frame; with no previous image, every pixel
				// starts at 0, which is fully transparent.
				int pixCount = width * height;
				int[] pixels = new int[pixCount];

				if (lastDisposalMethod > 0) {
						// 3: 恢复为前一帧
						if (lastDisposalMethod == 3) {
								// frameCount already counts the current frame, so n - 1 is the
								// frame before the previous one; for the fourth frame, frameCount
								// 4 gives n = 1, the second frame, and for the second frame there
								// is no earlier canvas.
								int n = frameCount - 2;
								if (n > 0) {
										n -= 1;
										previousImage = getFrame(n);
								} else {
										previousImage = null;
								}
						}

						if (previousImage != null) {
								previousImage.getPixels(pixels, 0, width, 0, 0, width, height);
								// 2: 恢复为背景色
								if (lastDisposalMethod == 2) {

										// A transparent frame is cleared to 0, meaning fully
										// transparent; otherwise it is cleared to the previous
										// background colour.
										int bgColor = (transparency) ? 0 : lastBackgroundColor;

										for (int i = 0; i < lastFrameHeight; i++) {
												int row = lastFrameY + i;
												if (row >= height) {
														break;
												}
												int pixIndex = row * width + lastFrameX;
												// Rows stop at the canvas height and columns are
												// clipped to the canvas width.
												int stopIndex = row * width + Math.min(lastFrameX + lastFrameWidth, width);
												while (pixIndex < stopIndex) {
														pixels[pixIndex++] = bgColor;
												}
										}
								}
						}
				}

				int pass = 1;
				int inc = 8;
				int iline = 0;
				for (int i = 0; i < frameHeight; i++) {
						int line = i;

						if (interlaceFlag) {
								if (iline >= frameHeight) {
										pass++;
										switch (pass) {
												case 2:
														iline = 4;
														break;
												case 3:
														iline = 2;
														inc = 4;
														break;
												case 4:
														iline = 1;
														inc = 2;
												default:
														break;
										}
								}

								line = iline;
								iline += inc;
						}

						// Moves the image line into canvas coordinates.
						line += frameY;
						if (line < height) {
								int k = line * width;

								int dx = k + frameX;

								int dlim = dx + frameWidth;
								// Clips the row so an image wider than the canvas does not spill
								// into the next canvas row.
								if ((k + width) < dlim) {
										dlim = k + width;
								}

								// Source rows follow decode order i, while line gives the
								// destination row.
								int sx = i * frameWidth;

								while (dx < dlim) {
										int index = indexPixels[sx++] & 0xff;
										int c = activeColorTable[index];

										// An entry is 0 only at the transparent index or past the
										// table's colour count, and such pixels leave the canvas
										// below showing.
										if (c != 0) {
												pixels[dx] = c;
										}

										dx++;
								}
						}
				}

				// Replaces the empty bitmap that readImage created.
				currentImage = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_4444);
		}


		/**
		 * 获取一帧的图片
		 *
		 * @param n
		 * 　				帧下标
		 */
		public Bitmap getFrame(int n) {
				// null for an index outside the decoded frames.
				Bitmap im = null;
				if ((n >= 0) && (n < frameCount)) {
						im = frames.elementAt(n).image;
				}
				return im;
		}

		/**
		 * 指向下一帧
		 */
		public Bitmap nextFrame() {
				// Wraps after the last frame; with 3 frames, index 2 is followed by 0.
				currentFrame++;
				if (currentFrame > frames.size() - 1) {
						currentFrame = 0;
				}

				return frames.elementAt(currentFrame).image;
		}

		/**
		 * 获取当前帧的延迟时间
		 */
		public int getCurrentDelay() {
				return frames.elementAt(currentFrame).delay;
		}

		/**
		 * 从输入流读入数据并解码
		 *
		 * @param inputStream
		 * 　				输入流
		 * @return 解码的状态码
		 */
		public int read(InputStream inputStream) {
				// Discards the results of any earlier read, so one decoder can be reused.
				init();

				if (inputStream != null) {
						this.input = inputStream;
						readHeader();

						if (!hasError()) {
								readContents();
								if (frameCount < 0) {
										status = STATUS_FORMAT_ERROR;
								}
						}
				} else {
						status = STATUS_OPEN_ERROR;
				}
				try {

						// The stream is closed here, so callers must not reuse it.
						inputStream.close();

				} catch (Exception e) {
						e.printStackTrace();
				}

				return status;
		}

		protected void decodeImageData() {
				// Marks that no earlier code exists, as after a clear code.
				int NullCode = -1;
				int npix = frameWidth * frameHeight;
				int available;
				int clear;
				int codeMask;
				int codeSize;
				int endOfInformation;
				int inCode;
				int oldCode;
				int code;
				int i;
				int datum;
				int bits;
				int count;
				int first;
				int top;
				int bi;
				int pi;

				if ((indexPixels == null) || (indexPixels.length < npix)) {
						indexPixels = new byte[npix];
				}
				if (prefixTable == null) {
						prefixTable = new short[MAX_TABLE_SIZE];
				}
				if (suffixTable == null) {
						suffixTable = new byte[MAX_TABLE_SIZE];
				}
				if (pixelStack == null) {
						pixelStack = new byte[MAX_TABLE_SIZE + 1];
				}

				// 初始化GIF数据流解码器
				int dataSize = readByte();
				// The minimum code size comes first; a value above 11 would make the first code
				// wider than 12 bits.
				if (dataSize < 0 || dataSize > 11) {
						status = STATUS_FORMAT_ERROR;
						return;
				}
				// With dataSize 8, clear is 256, end is 257, the first free code is 258, codeSize
				// is 9 and codeMask is 511.
				clear = 1 << dataSize;
				endOfInformation = clear + 1;
				available = clear + 2;
				oldCode = NullCode;
				codeSize = dataSize + 1;
				codeMask = (1 << codeSize) - 1;
				// Root entries stand for themselves: code c decodes to index c.
				for (code = 0; code < clear; code++) {
						prefixTable[code] = 0;
						suffixTable[code] = (byte) code;
				}

				// 解码GIF像素说明
				datum = bits = count = first = top = pi = bi = 0;

				// A new code is read only when the stack is empty (top == 0); otherwise the next
				// pending pixel is popped.
				for (i = 0; i < npix; ) {
						if (top == 0) {
								if (bits < codeSize) {
										// 进行像素编码太小为字节块
										if (count == 0) {
												// 读取字节块
												count = readBlock();
												// When the data runs out the loop stops, and the
												// remaining pixels are zero-filled below.
												if (count <= 0) {
														break;
												}
												bi = 0;
										}
										datum += (((int) block[bi]) & 0xff) << bits;
										bits += 8;
										bi++;
										count--;
										continue;
								}
								// 获取下一个代码
								code = datum & codeMask;
								// Codes are packed least significant bit first, so the low
								// codeSize bits of datum form the next code.
								datum >>= codeSize;
								bits -= codeSize;

								// 解释编码
								if ((code > available) || (code == endOfInformation)) {
										// A code beyond the next free entry cannot be valid, and
										// the end code finishes the image.
										break;
								}
								if (code == clear) {
										// 重置解码器
										codeSize = dataSize + 1;
										codeMask = (1 << codeSize) - 1;
										available = clear + 2;
										oldCode = NullCode;
										continue;
								}
								// The first code after a clear is a root code and is emitted
								// directly.
								if (oldCode == NullCode) {
										pixelStack[top++] = this.suffixTable[code];
										oldCode = code;
										first = code;
										continue;
								}
								inCode = code;
								// The code is not yet in the table, so its string is the previous
								// string followed by that string's first index.
								if (code == available) {
										pixelStack[top++] = (byte) first;
										code = oldCode;
								}
								// Walks the prefix chain, pushing suffixes in reverse, until it
								// reaches a root code.
								while (code > clear) {
										pixelStack[top++] = suffixTable[code];
										code = prefixTable[code];
								}
								first = ((int) suffixTable[code]) & 0xff;

								// 增加一个代码到字符串表
								if (available >= MAX_TABLE_SIZE) {
										// A full table ends decoding of this image.
										break;
								}
								pixelStack[top++] = (byte) first;
								prefixTable[available] = (short) oldCode;
								suffixTable[available] = (byte) first;
								available++;
								// Widens codes when the next free entry reaches a power of two;
								// available 512 with mask 511 gives mask 1023 and codeSize 10.
								if (((available & codeMask) == 0) && (available < MAX_TABLE_SIZE)) {
										codeSize++;
										codeMask += available;
								}
								oldCode = inCode;
						}

						// 弹出一个像素
						top--;
						// Pixels come off the stack in their original order because the string was
						// pushed in reverse.
						indexPixels[pi++] = pixelStack[top];
						i++;

				}

				// Pixels never decoded get colour index 0.
				for (i = pi; i < npix; i++) {
						indexPixels[i] = 0; // 填充剩余的图像像素
				}

		}

		/**
		 * 判断当前的Gif在解码过程中是否出错
		 */
		protected boolean hasError() {
				return status != STATUS_OK;
		}

		/**
		 * 初始化解码器的属性
		 */
		public void init() {
				status = STATUS_OK;
				frameCount = 0;
				frames = new Vector<GifFrame>();
				globalColorTable = null;
				localColorTable = null;
				previousImage = null;
				lastDisposalMethod = 0;
		}

		/**
		 * At the end of the stream InputStream.read returns -1 without setting an error; only an
		 * exception sets the error status.
		 */
		protected int readByte() {
				int curByte = 0;
				try {
						curByte = input.read();
				} catch (Exception e) {
						status = STATUS_FORMAT_ERROR;
				}

				return curByte;
		}

		/**
		 * 读取图像数据块。 先读取数据块的大小再读取具体的数据。 数据块的大小范围0-255。
		 * 如果读取的数据量达到块的读取值则返回实际的读取量，
		 * <p/>
		 * 如果读取比读取的块尺寸小 ，则返回的状态为STATUS_FORMAT_ERROR;
		 *
		 * @return 实际读取的字节数
		 */
		protected int readBlock() {
				// A length byte comes first; the loop repeats because read may return fewer bytes
				// than asked for.
				blockSize = readByte();
				int n = 0;
				if (blockSize > 0) {
						try {
								int count = 0;
								while (n < blockSize) {

										count = input.read(block, n, blockSize - n);
										if (count == -1) {
												break;
										}
										n += count;
								}
						} catch (Exception e) {
								e.printStackTrace();
						}

						if (n < blockSize) {
								status = STATUS_FORMAT_ERROR;
						}
				}

				return n;
		}

		/**
		 * 读取颜色列表读取的字节数减少三倍就是返回的颜色数组 如果读取的字节量小于要分配颜色空间大小才返回
		 *
		 * @param ncolors
		 * 　				颜色列表的大小字节数
		 */
		protected int[] readColorTable(int ncolors) {

				// Each colour takes 3 bytes: red, green, blue.
				int nbytes = 3 * ncolors;
				int[] tab = null; //初始化颜色列表数组
				byte[] c = new byte[nbytes]; //颜色列表字节数组
				int n = 0;
				try {
						n = input.read(c);
				} catch (Exception e) {
						e.printStackTrace();
				} //读取颜色列表的字节数组到数组中。
				if (n < nbytes) {
						status = STATUS_FORMAT_ERROR;
				} else {
						// The table always has 256 entries, so any byte index is in range; unused
						// entries stay 0.
						tab = new int[256]; //创建颜色列表数
						int i = 0;
						int j = 0;
						while (i < ncolors) {
								int r = ((int) c[j++]) & 0xff; //红色
								int g = ((int) c[j++]) & 0xff; //绿色
								int b = ((int) c[j++]) & 0xff; //蓝色
								// Alpha is forced to opaque, so only the transparent index is
								// later set to 0.
								tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b; // 最终ARGB 。
						}
				}
				return tab;
		}

		/**
		 * 主要负责的是读取出GIF中的各帧图片
		 */
		protected void readContents() {
				boolean done = false;
				// Runs until the trailer byte or the first error.
				while (!(done || hasError())) {
						int code = readByte();
						switch (code) {

								case 0x2C: // 图像分隔符
										readImage();
										break;

								case 0x21: // 扩展分隔符
										code = readByte();
										switch (code) {
												case 0xf9: // 图像图形控制扩展块
														readGraphicControlExtension();
														break;

												case 0xff: // application extension
														readBlock();
														// The application identifier is the first 11 bytes
														// of the first sub-block.
														String app = "";
														for (int i = 0; i < 11; i++) {
																app += (char) block[i];
														}
														if (app.equals("NETSCAPE2.0")) {
																readNetscapeExtension();
														} else {
																skipBlocks(); // 不关心信息， 跳过
														}
														break;

												default: // 未知的信息
														skipBlocks();
														break;
										}
										break;

								case 0x3b: // 中止码
										done = true;
										break;

								case 0x00: // 忽略的码
										break;

								default:
										status = STATUS_FORMAT_ERROR;
						}
				}
		}

		/**
		 * 读取gif中的图像形控制扩展的块
		 */
		protected void readGraphicControlExtension() {
				readByte(); // block size
				int packed = readByte(); // packed fields
				disposalMethod = (packed & 0x1c) >> 2; // disposal method
				if (disposalMethod == 0) {
						disposalMethod = 1; // elect to keep old image if discretionary
				}
				transparency = (packed & 1) != 0;
				// GIF delays are in hundredths of a second; 5 becomes 50 ms.
				delay = readShort() * 10; // 延迟的时间为单位
				transparentIndex = readByte(); // transparent color index
				readByte(); // block terminator
		}

		/**
		 * 读取Gif的文件头信息
		 * <p/>
		 * gif文件的头结构如下（共13字节）: GIF87a或GIF89a     6个字节
		 * 两个字节：这个值确定该文件在图象页上的逻辑宽度     W宽度
		 * 两个字节：这个值确定该文件在图象页上的逻辑高度    H高度
		 * 1字节
		 * 压缩信息:一个字节，其中包括一个图象的压缩标志位
		 * M=1判断全局彩色列表标志(M位用于显示图象是否带有全局
		 * 彩色列表)，Cr=000~111色系数：(1~8/1)，Pixel=1，无色列
		 * 表则Cr=8；S=0全局列表中的彩色是否按优先次序排序。
		 */
		protected void readHeader() {
				String id = "";
				for (int i = 0; i < 6; i++) {
						id += (char) readByte();
				}
				// Only the three signature characters are checked, not the version.
				if (!id.startsWith("GIF")) {
						status = STATUS_FORMAT_ERROR;

				} else {
						readLogicalScreenDescriptor();  //全局定义部分

						// renderFrame allocates width * height ints, so that product must fit in
						// an int.
						if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
								status = STATUS_FORMAT_ERROR;
						}

						if (globalColorTableFlag && !hasError()) {
								globalColorTable = readColorTable(globalColorTableSize); //读取全局定义的颜色表
								if (globalColorTable != null) {
										backgroundColor = globalColorTable[backgroundIndex]; //默认的设置的背景色
								}
						}
				}
		}

		/**
		 * 以逐帧的方式读取图
		 */
		protected void readImage() {
				// Reads the image descriptor, picks the colour table, decodes the pixels and
				// stores one composited frame.
				frameX = readShort(); //帧图像在逻辑窗口的位置
				frameY = readShort(); //帧图像在逻辑窗口的位置
				frameWidth = readShort(); //帧图像在逻辑窗口的宽在度
				frameHeight = readShort(); //帧图像在逻辑窗口的高度
				if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
								|| (long) frameWidth * frameHeight > Integer.MAX_VALUE) {
						status = STATUS_FORMAT_ERROR;
				}
				int packed = readByte(); //标志参数
				localColorTableFlag = (packed & 0x80) != 0; //局部颜色列表标志
				interlaceFlag = (packed & 0x40) != 0; //隔行扫描标志
				// 3 - sort flag
				// 4-5 - reserved
				localColorTableSize = 2 << (packed & 7); //局部颜色列表大小

				if (localColorTableFlag) {
						localColorTable = readColorTable(localColorTableSize); //读取局部定义颜色列表
						activeColorTable = localColorTable;
				} else {
						activeColorTable = globalColorTable;//启动全局的颜色列表的数组
						// With no local table, a background index equal to the transparent index
						// makes the background transparent.
						if (backgroundIndex == transparentIndex) {
								backgroundColor = 0;
						}
				}
				// Zeroing the transparent entry makes renderFrame skip those pixels; the saved
				// colour is put back after rendering so a shared global table stays intact for
				// later frames.
				int save = 0;
				if (transparency && activeColorTable != null) {
						save = activeColorTable[transparentIndex]; //暂存透明色索引处的颜色
						activeColorTable[transparentIndex] = 0; //透明色索引处置为全透明
				}

				if (activeColorTable == null) {
						status = STATUS_FORMAT_ERROR;
				}

				if (hasError()) {
						return;
				}
				decodeImageData();
				// Skips any remaining sub-blocks of the image data, including the terminator.
				skipBlocks();

				if (hasError()) {
						return;
				}
				// Counted before renderFrame, whose disposal-3 lookup relies on frameCount
				// including this frame.
				frameCount++;

				currentImage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
				renderFrame();
				frames.addElement(new GifFrame(currentImage, delay));

				if (transparency) {
						activeColorTable[transparentIndex] = save;
				}

				// Must run after the frame is stored, because it moves this frame's state into the
				// last* fields used by the next frame.
				resetFrameState();
		}

		/**
		 * 读取GifLogicalScreenDescriptor部分的数据
		 */
		protected void readLogicalScreenDescriptor() {

				// Values are little-endian; bytes 0x2C and 0x01 give 300.
				width = readShort(); // 逻辑屏幕宽度
				height = readShort(); // 逻辑屏幕高度

				int packed = readByte();
				globalColorTableFlag = (packed & 0x80) != 0; // 1 : 全局颜色列表
				// A size field n means 2^(n+1) colours.
				globalColorTableSize = 2 << (packed & 7);
				backgroundIndex = readByte(); // 背景颜色索引
				pixelAspectRatio = readByte(); // 像素长宽比
		}

		/**
		 * 读取一个循环播放的GIF扩展块
		 */
		protected void readNetscapeExtension() {
				do {
						readBlock();
						// Sub-block id 1 carries the loop count in bytes 1 and 2, low byte first.
						if (block[0] == 1) {
								// 循环次数，0为无限循环
								int b1 = ((int) block[1]) & 0xff;
								int b2 = ((int) block[2]) & 0xff;
								loopCount = (b2 << 8) | b1;
						}
				} while ((blockSize > 0) && !hasError());
		}

		/**
		 * 读取两个字节的无符号整数
		 */
		protected int readShort() {
				// 低位优先
				return readByte() | (readByte() << 8);
		}

		/**
		 * 重置每帧图像间的属性
		 * <p/>
		 * GIF包含多帧图片,有全局和局部颜色接的设置。
		 */
		protected void resetFrameState() {
				lastDisposalMethod = disposalMethod;
				lastFrameX = frameX;
				lastFrameY = frameY;
				lastFrameWidth = frameWidth;
				lastFrameHeight = frameHeight;
				previousImage = currentImage;
				lastBackgroundColor = backgroundColor;
				// A frame without its own control extension gets no disposal, no transparency and
				// no delay, and localColorTable is cleared so it falls back to the global table.
				disposalMethod = 0;
				transparency = false;
				delay = 0;
				localColorTable = null;
		}

		/**
		 * 跳过可变长度的数据块
		 */
		protected void skipBlocks() {
				// Reads sub-blocks until the zero-length terminator or an error.
				do {
						readBlock();
				} while ((blockSize > 0) && !hasError());
		}

		/**
		 * Gif单帧的返回接口
		 */
		class GifFrame {
				/**
				 * Full-canvas bitmap after compositing, not just the image's own rectangle.
				 */
				public Bitmap image;
				/**
				 * Delay in milliseconds before the next frame.
				 */
				public int delay;

				public GifFrame(Bitmap image, int delay) {
						this.image = image;
						this.delay = delay;
				}
		}
}
