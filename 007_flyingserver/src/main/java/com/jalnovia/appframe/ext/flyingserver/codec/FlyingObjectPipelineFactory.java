/*
 * Builds a new pipeline for each channel. The frame codecs and object codecs are fresh on every
 * call, while the one handler given to the constructor is added to every pipeline.
 */
package com.jalnovia.appframe.ext.flyingserver.codec;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineCoverage;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;
import org.jboss.netty.handler.codec.frame.LengthFieldPrepender;
import org.jboss.netty.handler.codec.oneone.OneToOneDecoder;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * Pipeline of every client and server channel: each object goes out as a 4-byte length and the
 * bytes from IOFactory, and each such frame comes in as the object, which is handed to the given
 * handler (shared by all channels).
 */
public class FlyingObjectPipelineFactory implements ChannelPipelineFactory {

    private ChannelHandler handler = null;

    public FlyingObjectPipelineFactory(ChannelHandler handler) {
        // Checks flyingserver.io before any channel exists, so an unsupported setting makes
        // construction throw rather than letting a later decode fail.
        IOFactory.init();
        this.handler = handler;
    }

    public ChannelPipeline getPipeline() throws Exception {
        ChannelPipeline pipeline = Channels.pipeline();
        // Reads a 4-byte length at offset 0 and strips it: a frame of 00 00 00 0A followed by ten
        // bytes reaches the decoder as those ten bytes alone.
        pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
        pipeline.addLast("decoder", new ObjectDecoder());
        // Netty runs downstream handlers from last to first, so an outgoing object is serialized
        // by the encoder before this prepender writes its byte count.
        pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));
        pipeline.addLast("encoder", new ObjectEncoder());
        pipeline.addLast("handler", handler);
        return pipeline;
    }

    @ChannelPipelineCoverage("all")
    private static class ObjectDecoder extends OneToOneDecoder {
        protected Object decode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
            ChannelBuffer frame = (ChannelBuffer) msg;
            // The length header is already stripped, so every readable byte belongs to the
            // serialized object.
            byte[] bytes = new byte[frame.readableBytes()];
            frame.readBytes(bytes);
            return IOFactory.bytes2object(bytes);
        }
    }

    @ChannelPipelineCoverage("all")
    private static class ObjectEncoder extends OneToOneEncoder {
        protected Object encode(ChannelHandlerContext ctx, Channel channel, Object msg) throws Exception {
            return ChannelBuffers.wrappedBuffer(IOFactory.object2bytes(msg));
        }
    }
}
