/*
 * Native half of com.nortatix.graphics.codec.jni.LIBPNGEncoder: writes the ARGB int pixels of
 * an image as an 8-bit RGBA PNG through libpng, either to a java.io.OutputStream or into a byte
 * array. Built by the Maven build into
 * target/native/libcom.nortatix.graphics.codec.jni.LIBPNGEncoder.so.
 */

#include <jni.h>
#include <png.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Bytes handed to OutputStream.write at a time */
#define CHUNK 8192

/* Where libpng's bytes go, and what went wrong */
typedef struct {
  JNIEnv *env;
  /* to a stream: the stream, its write(byte[],int,int) and the array passed to it */
  jobject stream;
  jmethodID write;
  jbyteArray chunk;
  /* to an array: the array and how much of it is filled */
  jbyteArray buffer;
  jsize capacity;
  jsize size;
  char message[200];
} sink;

static void fail(png_structp png, png_const_charp message)
{
  sink *s = (sink *) png_get_error_ptr(png);
  strncpy(s->message, message, sizeof(s->message) - 1);
  png_longjmp(png, 1);
}

static void warn(png_structp png, png_const_charp message)
{
}

static void write_stream(png_structp png, png_bytep data, png_size_t length)
{
  sink *s = (sink *) png_get_io_ptr(png);
  while (length > 0) {
    jsize n = length > CHUNK ? CHUNK : (jsize) length;
    (*s->env)->SetByteArrayRegion(s->env, s->chunk, 0, n, (jbyte *) data);
    (*s->env)->CallVoidMethod(s->env, s->stream, s->write, s->chunk, 0, n);
    /* The Java exception stays pending and reaches the caller. */
    if ((*s->env)->ExceptionCheck(s->env))
      png_error(png, "write failed");
    data += n;
    length -= n;
  }
}

static void write_buffer(png_structp png, png_bytep data, png_size_t length)
{
  sink *s = (sink *) png_get_io_ptr(png);
  if (length > (png_size_t) (s->capacity - s->size)) {
    snprintf(s->message, sizeof(s->message),
             "PNG larger than the buffer of %d bytes (see LIBPNGEncoder.buffersize)", (int) s->capacity);
    png_longjmp(png, 1);
  }
  (*s->env)->SetByteArrayRegion(s->env, s->buffer, s->size, (jsize) length, (jbyte *) data);
  s->size += (jsize) length;
}

static void flush_none(png_structp png)
{
}

/* Writes the PNG through the sink's writer; returns 0, or -1 with an exception pending. */
static int encode(JNIEnv *env, sink *s, png_rw_ptr writer, jint width, jint height, jintArray data)
{
  png_structp png;
  png_infop info = NULL;
  jint *pixels = NULL;
  png_bytep volatile row = NULL;
  jint y, x;

  if (width <= 0 || height <= 0 || data == NULL
      || (*env)->GetArrayLength(env, data) / width < height) {
    jclass c = (*env)->FindClass(env, "java/io/IOException");
    if (c != NULL)
      (*env)->ThrowNew(env, c, "LIBPNGEncoder:encode:Pixel data does not match the size");
    return -1;
  }
  png = png_create_write_struct(PNG_LIBPNG_VER_STRING, s, fail, warn);
  if (png != NULL)
    info = png_create_info_struct(png);
  row = malloc((size_t) width * 4);
  pixels = malloc((size_t) width * sizeof(jint));
  if (info == NULL || row == NULL || pixels == NULL) {
    strcpy(s->message, "out of memory");
  } else if (setjmp(png_jmpbuf(png)) == 0) {
    png_set_write_fn(png, s, writer, flush_none);
    png_set_IHDR(png, info, (png_uint_32) width, (png_uint_32) height, 8, PNG_COLOR_TYPE_RGB_ALPHA,
                 PNG_INTERLACE_NONE, PNG_COMPRESSION_TYPE_DEFAULT, PNG_FILTER_TYPE_DEFAULT);
    png_write_info(png, info);
    for (y = 0; y < height; y++) {
      (*env)->GetIntArrayRegion(env, data, (jsize) y * width, width, pixels);
      for (x = 0; x < width; x++) {
        jint argb = pixels[x];
        row[4 * x] = (png_byte) (argb >> 16);
        row[4 * x + 1] = (png_byte) (argb >> 8);
        row[4 * x + 2] = (png_byte) argb;
        row[4 * x + 3] = (png_byte) ((unsigned) argb >> 24);
      }
      png_write_row(png, row);
    }
    png_write_end(png, info);
    s->message[0] = 0;
  }
  png_destroy_write_struct(&png, &info);
  free(row);
  free(pixels);
  if (s->message[0] == 0)
    return 0;
  if (!(*env)->ExceptionCheck(env)) {
    char text[256];
    jclass c = (*env)->FindClass(env, "java/io/IOException");
    snprintf(text, sizeof(text), "LIBPNGEncoder:encode:%s", s->message);
    if (c != NULL)
      (*env)->ThrowNew(env, c, text);
  }
  return -1;
}

JNIEXPORT void JNICALL Java_com_nortatix_graphics_codec_jni_LIBPNGEncoder_encode__II_3ILjava_io_OutputStream_2
  (JNIEnv *env, jobject self, jint width, jint height, jintArray data, jobject output)
{
  sink s;
  jclass c = (*env)->FindClass(env, "java/io/OutputStream");
  memset(&s, 0, sizeof(s));
  strcpy(s.message, "failed");
  if (c == NULL)
    return;
  s.env = env;
  s.stream = output;
  s.write = (*env)->GetMethodID(env, c, "write", "([BII)V");
  s.chunk = (*env)->NewByteArray(env, CHUNK);
  if (s.write == NULL || s.chunk == NULL)
    return;
  encode(env, &s, write_stream, width, height, data);
}

JNIEXPORT jint JNICALL Java_com_nortatix_graphics_codec_jni_LIBPNGEncoder_encode__II_3I_3B
  (JNIEnv *env, jobject self, jint width, jint height, jintArray data, jbyteArray buffer)
{
  sink s;
  memset(&s, 0, sizeof(s));
  strcpy(s.message, "failed");
  s.env = env;
  s.buffer = buffer;
  s.capacity = (*env)->GetArrayLength(env, buffer);
  return encode(env, &s, write_buffer, width, height, data) == 0 ? s.size : 0;
}
