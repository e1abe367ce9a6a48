/*
 * Plays MediaPlayer video through an external OES texture, filtered by a fragment shader built
 * from PlayerState's colour settings. onSurfaceCreated makes the texture, wraps it in a
 * SurfaceTexture, hands the player a Surface on it and prepares the player. Because the view draws
 * only when dirty, a new frame while playing, a finished seek that sets PlayerState.frameReady, or
 * the thumbnail switch requests each redraw. Every onDrawFrame latches the newest frame, rebuilds
 * the filter shader when PlayerState.needsRender is set, and draws one quad moved by flip, fit,
 * zoom and pan. With the thumbnail on it also draws an unfiltered top-left copy on a black backing
 * and, past 1.05 zoom, a darkened rectangle marking the visible area.
 */
package app.video;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import com.altario.tinkervideo.R;
import com.altario.tinkervideo.TinkerVideo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import util.text.TextHelper;

public class VideoSurfaceView extends GLSurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);

        // Version 2 is needed for the GLES20 shaders; the RGBA_8888 surface format matches the
        // 8-bit red, green, blue and alpha sizes chosen next, with a 16-bit depth buffer and no
        // stencil.
        setEGLContextClientVersion(2);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // 指定Android设备支持的OpenGL ES配置参数，使用了锁定颜色大小
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // setRenderer has to come before setRenderMode, because GLSurfaceView creates its render
        // thread in setRenderer and setRenderMode hands the mode to that thread.
        setRenderer(new VideoRenderer());
        // WHEN_DIRTY draws only on requestRender: from onFrameAvailable while playing, and from
        // SeekCompleteListener and ThumbNailCheckListener.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * One object is both the GL renderer and the SurfaceTexture frame listener, so it owns the
     * texture, the SurfaceTexture and the current program, and its monitor guards the hand-off
     * between them.
     */
    @SuppressWarnings("MagicConstant")
    public class VideoRenderer implements Renderer,
            SurfaceTexture.OnFrameAvailableListener {

        /**
         * 最终MVP矩阵
         */
        public final float[] mvpMatrix;


        /**
         * Texture transform for the latched frame, 16 floats in the column-major order
         * android.opengl.Matrix uses; identity until the first onDrawFrame copies it from the
         * SurfaceTexture, then it maps aTextureCoord in the vertex shader.
         */
        public final float[] stMatrix;

        /**
         * 顶点坐标
         */
        public final FloatBuffer vertexBuffer;

        /**
         * 纹理贴图坐标，th：当我们设置纹理贴图坐标系的原点坐标时，必须当做opengl的纹理坐标系去理解
         */
        public final FloatBuffer textureBuffer;

        /**
         * 相关着色器
         */
        public int program;
        /**
         * Locations in the current program; each program rebuild looks them up again, because a
         * newly linked program may place them differently.
         */
        public int aPositionHandle;
        public int aTextureCoordHandle;
        public int uMvpMatrixHandle;
        public int uStMatrixHandle;

        /**
         * 纹理
         */
        public int textureId;
        /**
         * Receives the player's frames into textureId; it is created in onSurfaceCreated and read
         * under this renderer's monitor in onDrawFrame.
         */
        public SurfaceTexture surfaceTexture;

        /**
         * 更新片段着色器
         *
         * @param thumbnail 是否在渲染缩略图
         */
        public final void updateShader(boolean thumbnail){

            // 删除旧的程序
            GLES20.glDeleteProgram( program );
            String shader;
            // The thumbnail gets the plain shader so it shows the untouched frame. Otherwise every
            // PlayerState value is written into the source as a literal, so any change to a
            // setting only shows after a rebuild.
            if (thumbnail) {
                // 缩略图使用简单的着色器
                shader = simpleFsh;
            }
            else {
                // 计算映射浮点亮度
                float brightness = (PlayerState.brightness / 200f) + 0.5f;
                // 剪辑范围
                if (brightness < 0.5f) brightness = 0.5f;
                // Brightness 100 maps to 1.0, 0 to 0.5 and 200 to 1.5, and values beyond are
                // clipped, e.g. 300 gives 2.0 and becomes 1.5. Contrast uses the same mapping
                // without the clip and scales each component about 0.5, so contrast 150 gives 1.25
                // and turns 0.8 into 0.875, while contrast 100 leaves the colour as it is.
                if (brightness > 1.5f) brightness = 1.5f;

                // 对比应用滤镜
                shader = "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                        "  color -= 0.5;\n" +
                        "  color *= " + ((PlayerState.contrast / 200f) + 0.5f) + ";\n" +
                        "  color += 0.5;\n";

                // 去色滤镜
                float s = 1f - (PlayerState.saturation / 100f);
                // s = 1 - saturation / 100 is below 0 only above 100, where contrast also rises,
                // from 1.0 to 1.5 at 200. In the mix below, saturation 100 gives s = 0 and leaves
                // the colour as is, while 0 gives s = 1 and sets each channel to the grey average
                // of r, g and b.
                if (s < 0f) {
                    // 在饱和度已经超过100%后，为降低其他颜色比不变的彩色去色乘以浮点数
                    shader += "  color -= 0.5;\n" +
                            "  color *= " + (PlayerState.saturation / 200f + 0.5f) +  ";\n" +
                            "  color += 0.5;\n";
                }

                // 公式：c->a0+(a1-a0)*s
                // 其中:a0=亮度；a1.a2=我们添加的值(原色-亮度)；s=饱和滤镜
                shader += " float colorY = ((color.r + color.g + color.b) * " + s + ") / 3.0;\n" +
                        " color.r = colorY + (color.r * " + (1f - s) +
                        "); color.g = colorY + (color.g * " + (1f - s) +
                        "); color.b = colorY + (color.b * " + (1f - s) + ");";

                // 阴影
                s = (PlayerState.shadows - 100) / 2500f;
                // In the saturation mix just built, saturation 50 gives s = 0.5: a pixel (0.9,
                // 0.3, 0.3) gets colorY = 1.5 * 0.5 / 3 = 0.25 and becomes (0.7, 0.4, 0.4). Above
                // 100, (1 - s) is over 1 and colorY goes negative, pushing the channels apart. s
                // is then reused for shadows: pixels with every channel under 0.2 lose (shadows -
                // 100) / 2500, e.g. 0.04 at 200, while shadows below 100 make the shift negative
                // and lighten them.
                shader +=
                        "\nif (color.r < 0.2 && color.g < 0.2 && color.b < 0.2) {" +
                                "   color.r = color.r - " + s + ";\n" +
                                "   color.g = color.g - " + s + ";\n" +
                                "   color.b = color.b - " + s + ";\n" +
                                "}\n";

                // 加亮度
                s = (PlayerState.highlights - 100) / 1500f;
                // Highlights shift pixels whose channel sum is at least 1.8 by (highlights - 100)
                // / 1500, e.g. 0.1 added at 250; below 100 the shift is negative and darkens them.
                // Both threshold tests see the colour after contrast and saturation.
                shader +=
                        "\nif ((color.r + color.g + color.b) >= 1.8) {" +
                                "   color.r = color.r + " + s + ";\n" +
                                "   color.g = color.g + " + s + ";\n" +
                                "   color.b = color.b + " + s + ";\n" +
                                "}\n";

                // RGB
                shader += "  float colorR = (color.r * " + (((PlayerState.redGain + 50f) / 150f)) + ");\n" +
                        "  float colorG = (color.g * " + (((PlayerState.greenGain + 50f) / 150f)) + ");\n" +
                        "  float colorB = (color.b * " + (((PlayerState.blueGain + 50f) / 150f)) + ");\n" +
                        "  color = vec4(colorR,colorG,colorB, color.a);\n";
                // Channel gains map as (gain + 50) / 150, so 100 leaves a channel unchanged, 0
                // keeps a third of it and 250 doubles it. The negative effect is picked by
                // comparing PlayerState.effect, which must not be null here, with the localized
                // negative string, and subtracts every component from 1.0.
                if  (PlayerState.effect.equals(getContext().getString(R.string.negative)))
                    // 反色
                    shader = TextHelper.concatTwo(shader, "  color = 1.0 - vec4(color.r, color.g, color.b, color.a);\n");

                // The final colour, alpha included, is multiplied by the clipped brightness worked
                // out at the top.
                shader += "  gl_FragColor = vec4(color.r, color.g, color.b, color.a) * " + brightness + ";\n" +
                        "}\n";
            }

            // 创建和验证新程序
            program = createProgram( shader );
            // A failed compile or link leaves program at 0 and returns before any lookup or
            // glUseProgram; the previous program was already deleted at the top.
            if (program == 0) {
                return;
            }

            // 获取属性索引
            aPositionHandle = GLES20.glGetAttribLocation( program, "aPosition" );
            checkGlError( "glGetAttribLocation aPosition" );
            // Each lookup throws on the GL thread if its name is not active in the linked program;
            // all four names are used in vertexSource's main.
            if (aPositionHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for aPosition" );
            }
            aTextureCoordHandle = GLES20.glGetAttribLocation( program, "aTextureCoord" );
            checkGlError( "glGetAttribLocation aTextureCoord" );
            if (aTextureCoordHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for aTextureCoord" );
            }

            // 获得一致的位置句柄uMVPMatrix和uSTMatrix统一矩阵使用简单的着色器
            uMvpMatrixHandle = GLES20.glGetUniformLocation( program, "uMVPMatrix" );
            checkGlError( "glGetUniformLocation uMVPMatrix" );
            if (uMvpMatrixHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for uMVPMatrix" );
            }

            uStMatrixHandle = GLES20.glGetUniformLocation( program, "uSTMatrix" );
            checkGlError( "glGetUniformLocation uSTMatrix" );
            if (uStMatrixHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for uSTMatrix" );
            }

            // 使用该程序并将纹理绑定到单元0
            GLES20.glUseProgram( program );
            checkGlError( "glUseProgram" );

            // sTexture is never set with glUniform1i, so it keeps its default unit 0, and the
            // frame texture has to be bound on GL_TEXTURE0, as onDrawFrame does.
            GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        }


        /**
         * Runs on the GL thread each time a new EGL context is made, so every GL object is created
         * afresh here. It starts with the plain program; the filter program is first built when
         * needsRender is set or the thumbnail path calls updateShader(false).
         */
        @Override
        public void onSurfaceCreated(GL10 unused, EGLConfig config) {
            // 创建一个初始的经典着色器
            program = createProgram( simpleFsh );
            if (program == 0) {
                return;
            }

            // 获取属性索引
            aPositionHandle = GLES20.glGetAttribLocation( program, "aPosition" );
            checkGlError( "glGetAttribLocation aPosition" );
            if (aPositionHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for aPosition" );
            }
            aTextureCoordHandle = GLES20.glGetAttribLocation( program, "aTextureCoord" );
            checkGlError( "glGetAttribLocation aTextureCoord" );
            if (aTextureCoordHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for aTextureCoord" );
            }

            // 获得一致的位置句柄uMVPMatrix和uSTMatrix统一矩阵使用简单的着色器
            uMvpMatrixHandle = GLES20.glGetUniformLocation( program, "uMVPMatrix" );
            checkGlError( "glGetUniformLocation uMVPMatrix" );
            if (uMvpMatrixHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for uMVPMatrix" );
            }

            uStMatrixHandle = GLES20.glGetUniformLocation( program, "uSTMatrix" );
            checkGlError( "glGetUniformLocation uSTMatrix" );
            if (uStMatrixHandle == -1) {
                throw new RuntimeException( "Could not get attrib location for uSTMatrix" );
            }



            // 创建一个具有特殊目标的纹理
            int[] textures = new int[1];
            // One texture name is generated and bound to the external target, which SurfaceTexture
            // frames need in place of GL_TEXTURE_2D.
            GLES20.glGenTextures( 1, textures, 0 );
            textureId = textures[0];
            GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId );
            checkGlError( "glBindTexture mTextureID" );

            // 为渲染到纹理设置过滤模式，在清晰度和速度之间找到一个折衷办法
            GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR );
            GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR );
            // External OES textures accept only CLAMP_TO_EDGE wrapping; the linear filters take
            // effect when the quad is scaled by fit, zoom or the thumbnail size.
            GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
            GLES20.glTexParameteri( GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );

            // 设置附加到纹理的SurfaceTexture及其渲染表面
            // One made for an earlier context is released first.
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            // Frames the player writes into this SurfaceTexture reach textureId only when
            // onDrawFrame calls updateTexImage; the listener set next reports each one as it
            // arrives.
            surfaceTexture = new SurfaceTexture( textureId );
            surfaceTexture.setOnFrameAvailableListener(this);
            try {
                Surface surface = new Surface( surfaceTexture );
                // The Surface is released right after setSurface; this gives up only this Java
                // object's local reference.
                PlayerState.mediaPlayer.setSurface( surface );
                surface.release();

                // prepare blocks the GL thread until it finishes. A source that cannot be read takes
                // the player's error path on the main thread; any other exception, a null player
                // or a second prepare in a new context included, is dropped.
                PlayerState.mediaPlayer.prepare();
            } catch (IOException e) {
                // post runs the handler on the UI thread, where the Toast and onPause may be
                // called; getContext must be the TinkerVideo activity or the cast throws. The
                // codes passed are MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO as the extra.
                post(() -> new PlayerErrorListener((TinkerVideo) getContext())
                        .onError(PlayerState.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
            } catch (Exception ignore) {
            }
        }

        @Override
        // 表面的尺寸发生了变化，告诉视图
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            // The quad spans -1 to 1, so before the fit scale it fills the whole viewport whatever
            // its aspect ratio.
            GLES20.glViewport( 0, 0, width, height );
        }

        @Override
        public void onDrawFrame(GL10 unused) {
            // Locked together with onFrameAvailable, which may run on another thread, so a frame
            // notification is not handled while the SurfaceTexture is read here.
            synchronized (this) {
                // 更新纹理图像
                MediaPlayer player = PlayerState.mediaPlayer;
                // A new frame is latched only while playing, or once after a seek; frameReady is
                // then cleared so later redraws, e.g. from the thumbnail switch, reuse the frame
                // already in the texture.
                if (player != null &&
                        (player.isPlaying() || PlayerState.frameReady)) {
                    surfaceTexture.updateTexImage();
                    if (PlayerState.frameReady) PlayerState.frameReady = false;
                }

                // 获得最新的转换矩阵
                surfaceTexture.getTransformMatrix( stMatrix );
            }

            // needsRender asks for one rebuild of the filter program from the current PlayerState
            // values; clearing it first means each request costs a single rebuild.
            if (PlayerState.needsRender) {
                PlayerState.needsRender = false;
                updateShader( false );
            }

            // 将着色器绑定
            GLES20.glUseProgram( program );
            checkGlError( "glUseProgram" );

            GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
            // Binding again on every frame keeps unit 0 pointing at textureId after updateShader
            // has swapped programs.
            GLES20.glBindTexture( GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId );

            // 设置我们模型相关的顶点数据
            vertexBuffer.position( 0 );
            // Three floats per vertex with a 12-byte stride; the position(0) rewind above makes GL
            // read from the first vertex.
            GLES20.glVertexAttribPointer( aPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer );
            checkGlError( "glVertexAttribPointer maPosition" );
            GLES20.glEnableVertexAttribArray( aPositionHandle );
            checkGlError( "glEnableVertexAttribArray maPositionHandle" );

            textureBuffer.position( 0 );
            // Two floats per vertex with an 8-byte stride, in the same vertex order as
            // vertexBuffer.
            GLES20.glVertexAttribPointer( aTextureCoordHandle, 2, GLES20.GL_FLOAT, false, 8, textureBuffer );
            checkGlError( "glVertexAttribPointer maTextureHandle" );
            GLES20.glEnableVertexAttribArray( aTextureCoordHandle );
            checkGlError( "glEnableVertexAttribArray maTextureHandle" );

            // 清屏
            GLES20.glClearColor( 0, 0, 0, 1 );
            // The black clear fills the bars left around a picture that fitX or fitY scale below
            // full size.
            GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );

            // 设置模型to裁剪矩阵
            // 第一次初始化为一致矩阵..
            Matrix.setIdentityM( mvpMatrix, 0 );

            // ...如果水平翻转，则绕Y轴旋转180度
            if (PlayerState.flipped)
                Matrix.setRotateM( mvpMatrix, 0, 180f, 0f, 1f, 0f );

            // 缩放绘图
            Matrix.scaleM( mvpMatrix, 0, PlayerState.fitX * PlayerState.zoom,
                    PlayerState.fitY * PlayerState.zoom, 1 );

            // 平衡变焦时的转移
            if (!PlayerState.flipped)
                Matrix.translateM( mvpMatrix, 0, PlayerState.panX * PlayerState.panScale,
                        -PlayerState.panY * PlayerState.panScale, 0 );
            else
                Matrix.translateM( mvpMatrix, 0, -PlayerState.panX * PlayerState.panScale,
                    -PlayerState.panY * PlayerState.panScale, 0 );

            // 应用值
            GLES20.glUniformMatrix4fv( uMvpMatrixHandle, 1, false, mvpMatrix, 0 );
            // The mvpMatrix built above is R * S * T, since setRotateM overwrites the identity and
            // scaleM and translateM multiply on the right: vertices are panned, then scaled, then
            // mirrored. The picture thus moves by pan * panScale * fit * zoom, and negating panX
            // when flipped keeps the on-screen direction; e.g. zoom 2, fitX 1 and panX * panScale
            // 0.25 move it 0.5 right either way.
            GLES20.glUniformMatrix4fv( uStMatrixHandle, 1, false, stMatrix, 0 );

            // 画出矩形
            GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
            // The strip's four vertices form two triangles covering the transformed quad.
            checkGlError( "glDrawArrays" );

            // 在左上角放一个缩略图
            if (PlayerState.thumbnailEnabled) {
                // 在黑色背景上做一个没有过滤器的简单阴影
                Matrix.setIdentityM( mvpMatrix, 0 );
                // The black backing has the thumbnail's centre at (-0.56, 0.52) but scales by 0.38
                // and 0.4 against the thumbnail's 0.36, leaving a black margin round it, wider on
                // y when videoAspect >= 1 and wider on x otherwise.
                Matrix.translateM( mvpMatrix, 0, -0.56f, 0.52f, 0 );
                if (PlayerState.videoAspect >= 1)
                    Matrix.scaleM( mvpMatrix, 0,
                        PlayerState.fitX * 0.38f, PlayerState.fitY * 0.4f, 1 );
                else
                    Matrix.scaleM( mvpMatrix, 0,
                            PlayerState.fitX * 0.4f, PlayerState.fitY * 0.38f, 1 );

                // 简单的着色器和混合
                GLES20.glEnable( GLES20.GL_BLEND );
                // GL_ZERO for the source and the constant colour for the destination give dst *
                // (0, 0, 0, 1): the RGB under the rectangle turns black and alpha stays, whatever
                // the current program outputs.
                GLES20.glBlendFunc( GLES20.GL_ZERO, GLES20.GL_CONSTANT_COLOR );
                checkGlError( "glBlendFunc" );
                // black
                GLES20.glBlendColor( 0.0f, 0.0f, 0.0f, 1.0f );
                checkGlError( "glBlendColor" );

                // 应用值
                GLES20.glUniformMatrix4fv( uMvpMatrixHandle, 1, false, mvpMatrix, 0 );
                GLES20.glUniformMatrix4fv( uStMatrixHandle, 1, false, stMatrix, 0 );

                // 画出黑色阴影
                GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
                checkGlError( "glDrawArrays" );

                // 收尾
                GLES20.glDisable( GLES20.GL_BLEND );

                // 现在用简单的着色器绘制缩略图
                updateShader( true );
                // updateShader(true) above switched to the plain program and looked up its handles
                // again, so the thumbnail shows the frame without any colour settings.
                Matrix.setIdentityM( mvpMatrix, 0 );
                // setRotateM replaces the identity, and the mirror then maps the +0.56 offset to
                // -0.56, so a flipped thumbnail stays in the top-left corner and shows the
                // mirrored frame.
                if (PlayerState.flipped) {
                    Matrix.setRotateM( mvpMatrix, 0, 180, 0f, 1f, 0f );
                    Matrix.translateM( mvpMatrix, 0, 0.56f, 0.52f, 0f );
                } else
                    Matrix.translateM( mvpMatrix, 0, -0.56f, 0.52f, 0f );
                // Scaling both fit values by the same 0.36 keeps the thumbnail's aspect equal to
                // the unzoomed main picture's.
                Matrix.scaleM( mvpMatrix, 0,
                        PlayerState.fitX * 0.36f, PlayerState.fitY * 0.36f, 1 );

                // 应用值
                GLES20.glUniformMatrix4fv( uMvpMatrixHandle, 1, false, mvpMatrix, 0 );
                GLES20.glUniformMatrix4fv( uStMatrixHandle, 1, false, stMatrix, 0 );

                // 画出矩形
                GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
                checkGlError( "glDrawArrays" );

                // 让我们回到我们的漂亮着色器
                updateShader( false );

                // 有最小的变焦，我们有一个左上缩放助理
                if (PlayerState.zoom > 1.05f) {
                    // 混合大小矩形
                    GLES20.glEnable( GLES20.GL_BLEND );
                    // 良好的融合功能
                    GLES20.glBlendColor( 0.5f, 0.5f, 0.5f, 1.0f );
                    // updateShader(false) above rebuilt the filter program, so it is current for
                    // the next frame's main draw. With the constant 0.5 grey the same ZERO and
                    // CONSTANT_COLOR blend gives dst * 0.5 on RGB, halving the brightness of the
                    // thumbnail under the visible-area rectangle.
                    checkGlError( "glBlendColor" );
                    GLES20.glBlendFunc( GLES20.GL_ZERO, GLES20.GL_CONSTANT_COLOR );
                    checkGlError( "glBlendFunc" );

                    // 在缩略图矩阵的基础上缩小到当前可见区域并按平移量移动
                    if (PlayerState.videoAspect < 1) {
                        // The matrix continues from the thumbnail's, so in the other three
                        // branches the extra 1 / zoom / fit scale cancels the fit factor and the
                        // rectangle's half-size is 0.36 / zoom, e.g. half the thumbnail's width
                        // and height at zoom 2. This branch, taken when videoAspect < 1 and
                        // stretch < 1, divides by fitY on x and by fitX on y.
                        if (PlayerState.stretch < 1) {
                            Matrix.scaleM( mvpMatrix, 0, 1 / PlayerState.zoom / PlayerState.fitY,
                                    1 / PlayerState.zoom / PlayerState.fitX, 1 );
                            // The pan is multiplied by zoom to undo the 1 / zoom scale, so at fit
                            // 1 the rectangle shifts by 0.36 * pan * panScale. Its on-screen
                            // direction is opposite to the main picture's, which moves away from
                            // the area it shows; when flipped the x sign is inverted once more
                            // because the thumbnail matrix already mirrors x.
                            if (PlayerState.flipped)
                                Matrix.translateM( mvpMatrix, 0,
                                        PlayerState.panX * PlayerState.panScale * PlayerState.zoom,
                                        PlayerState.panY * PlayerState.panScale * PlayerState.zoom, 0 );
                            else
                                Matrix.translateM( mvpMatrix, 0,
                                        -PlayerState.panX * PlayerState.panScale * PlayerState.zoom,
                                        PlayerState.panY * PlayerState.panScale * PlayerState.zoom, 0 );
                        } else {
                            // Here the x translation also carries fitX, and in the videoAspect >=
                            // 1 branch with stretch < 1 the y translation carries fitY.
                            Matrix.scaleM( mvpMatrix, 0, 1 / PlayerState.zoom / PlayerState.fitX,
                                    1 / PlayerState.zoom / PlayerState.fitY, 1 );
                            if (PlayerState.flipped)
                                Matrix.translateM( mvpMatrix, 0,
                                        PlayerState.panX * PlayerState.panScale * PlayerState.zoom * PlayerState.fitX,
                                        PlayerState.panY * PlayerState.panScale * PlayerState.zoom, 0 );
                            else
                                Matrix.translateM( mvpMatrix, 0,
                                        -PlayerState.panX * PlayerState.panScale * PlayerState.zoom * PlayerState.fitX,
                                        PlayerState.panY * PlayerState.panScale * PlayerState.zoom, 0 );
                        }
                    } else {
                        Matrix.scaleM( mvpMatrix, 0, 1 / PlayerState.zoom / PlayerState.fitX,
                                1 / PlayerState.zoom / PlayerState.fitY, 1 );
                        if (PlayerState.stretch < 1) {
                            if (PlayerState.flipped)
                                Matrix.translateM( mvpMatrix, 0,
                                        PlayerState.panX * PlayerState.panScale * PlayerState.zoom,
                                        PlayerState.panY * PlayerState.panScale * PlayerState.zoom * PlayerState.fitY, 0 );
                            else
                                Matrix.translateM( mvpMatrix, 0,
                                        -PlayerState.panX * PlayerState.panScale * PlayerState.zoom,
                                        PlayerState.panY * PlayerState.panScale * PlayerState.zoom * PlayerState.fitY, 0 );
                        } else if (PlayerState.flipped)
                            Matrix.translateM( mvpMatrix, 0,
                                    PlayerState.panX * PlayerState.panScale * PlayerState.zoom,
                                    PlayerState.panY * PlayerState.panScale * PlayerState.zoom, 0 );
                        else
                            Matrix.translateM( mvpMatrix, 0,
                                    -PlayerState.panX * PlayerState.panScale * PlayerState.zoom,
                                    PlayerState.panY * PlayerState.panScale * PlayerState.zoom, 0 );
                    }

                    // 应用值
                    GLES20.glUniformMatrix4fv( uMvpMatrixHandle, 1, false, mvpMatrix, 0 );
                    GLES20.glUniformMatrix4fv( uStMatrixHandle, 1, false, stMatrix, 0 );

                    // 画出大缩放矩形
                    GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
                    checkGlError( "glDrawArrays" );

                    // 收尾
                    GLES20.glDisable( GLES20.GL_BLEND );
                }
            }

            // glFinish waits until every queued GL command has run before onDrawFrame returns and
            // the frame is swapped.
            GLES20.glFinish();
        }

        // 将Uncompiled着色器加载到Shader对象中
        public final int loadShader(int shaderType, String source) {
            // Returns 0 when the shader cannot be created or does not compile; a shader that fails
            // to compile is deleted first, and its info log is never read.
            int shader = GLES20.glCreateShader( shaderType );
            // 检查
            if (shader != 0) {
                GLES20.glShaderSource( shader, source );
                GLES20.glCompileShader( shader );

                int[] compiled = new int[1];
                GLES20.glGetShaderiv( shader, GLES20.GL_COMPILE_STATUS, compiled, 0 );
                if (compiled[0] == 0) {
                    GLES20.glDeleteShader( shader );
                    shader = 0;
                }
            }
            return shader;
        }

        /**
         * Both stages have to compile before a program is created, and any failure returns 0 after
         * deleting what was made. Every program shares vertexSource, so only the fragment source
         * differs between the filter and plain programs.
         */
        public final int createProgram(String fragmentSource) {
            int vertexShader = loadShader( GLES20.GL_VERTEX_SHADER, vertexSource );
            if (vertexShader == 0) {
                return 0;
            }

            int pixelShader = loadShader( GLES20.GL_FRAGMENT_SHADER, fragmentSource );
            if (pixelShader == 0) {
                GLES20.glDeleteShader( vertexShader );
                return 0;
            }

            int program = GLES20.glCreateProgram();
            if (program != 0) {
                GLES20.glAttachShader( program, vertexShader );
                checkGlError( "glAttachShader" );
                GLES20.glAttachShader( program, pixelShader );
                checkGlError( "glAttachShader" );
                GLES20.glLinkProgram( program );
                int[] linkStatus = new int[1];
                GLES20.glGetProgramiv( program, GLES20.GL_LINK_STATUS,
                        linkStatus, 0 );
                // Link failure shows only through GL_LINK_STATUS, so it is read here and a failed
                // program is deleted and reported as 0.
                if (linkStatus[0] != GLES20.GL_TRUE) {
                    GLES20.glDeleteProgram( program );
                    program = 0;
                }
            }
            // Attached shaders are only flagged here and go with their program.
            GLES20.glDeleteShader( vertexShader );
            GLES20.glDeleteShader( pixelShader );
            return program;
        }

        /**
         * Throws a RuntimeException naming op and the first pending error code as soon as one is
         * found; with no pending error it returns at once.
         */
        public final void checkGlError(String op) {
            int error;
            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                throw new RuntimeException( op + ": glError " + error );
            }
        }

        public VideoRenderer() {
            // Both buffers are direct and in native byte order so GL can read them; each float
            // takes 4 bytes.
            mvpMatrix = new float[16];
            stMatrix = new float[16];

            // 我们将此写入顶点对象、三角形条带
            float squareSize = 1.f;
            // Full clip-space square from -1 to 1 at z 0, in strip order bottom-left,
            // bottom-right, top-left, top-right.
            float vtmp[] = {
                    -squareSize, -squareSize, 0.0f,
                    squareSize, -squareSize, 0.0f,
                    -squareSize, squareSize, 0.0f,
                    squareSize, squareSize, 0.0f
            };

            // 4*3=12 4:为顶点数，3：维数
            vertexBuffer = ByteBuffer.allocateDirect( vtmp.length * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
            vertexBuffer.put( vtmp ).position( 0 );

            // 我们为纹理编写了相同的内容，
            // 这是正方形纹理，其中0,0,0为原点
            // -----------------
            // |0                |1
            // |                 |
            // |2                |3
            // -----------------
            float ftmp[] = {
                    0.0f, 0.0f,
                    1.0f, 0.0f,
                    0.0f, 1.0f,
                    1.0f, 1.0f,
            };
            // Eight floats in 32 bytes. (0, 0) is paired with the bottom-left vertex and (1, 1)
            // with the top-right, and stMatrix then corrects for each frame's orientation.
            textureBuffer = ByteBuffer.allocateDirect( ftmp.length * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
            textureBuffer.put( ftmp ).position( 0 );

            // 纹理变换矩阵初始化为单位矩阵
            Matrix.setIdentityM( stMatrix, 0 );
        }

        @Override
        public synchronized void onFrameAvailable(SurfaceTexture surface) {
            // SurfaceTexture may call this on any thread, so it is synchronized like the block in
            // onDrawFrame. While paused no redraw is asked for; a frame after a seek arrives
            // through SeekCompleteListener instead.
            MediaPlayer player = PlayerState.mediaPlayer;
            if (player != null && player.isPlaying())
                requestRender();
        }
        /**
         * Positions go through uMVPMatrix and texture coordinates through uSTMatrix, and only the
         * xy of the result reaches the fragment shader.
         */
        private final static String vertexSource =
                "uniform mat4 uMVPMatrix;\n"
                        + "uniform mat4 uSTMatrix;\n"
                        + "attribute vec4 aPosition;\n"
                        + "attribute vec4 aTextureCoord;\n"
                        + "varying vec2 vTextureCoord;\n"
                        + "void main() {\n"
                        + "  gl_Position = uMVPMatrix * aPosition;\n"
                        + "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                        + "}\n";

        /**
         * 简单的Shader
         */
        private final static String simpleFsh =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "precision mediump float;\n" +
                        "varying vec2 vTextureCoord;\n" +
                        "uniform samplerExternalOES sTexture;\n" +
                        "void main() {\n" +
                        "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                        "}\n";

    }
}
