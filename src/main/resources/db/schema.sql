-- Esquema PostgreSQL de MTransfer: tablas y columnas de las anotaciones @ADBTable/@ADBColumn y
-- del SQL de TransferElementRefDBDao. Las claves siguen las marcas isPK.

CREATE SEQUENCE seq_id_mt_remote_channel;
CREATE SEQUENCE seq_id_mt_transfer_channel;
CREATE SEQUENCE seq_id_mt_published_channel;
CREATE SEQUENCE seq_id_mt_message_id;

CREATE TABLE mt_remote_application (
    env_id integer NOT NULL,
    name_code varchar(255) NOT NULL,
    ip_host varchar(255) NOT NULL,
    port_host integer NOT NULL,
    isApia boolean NOT NULL,
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (name_code)
);

CREATE TABLE mt_remote_channel (
    env_id integer NOT NULL,
    remote_channel_id_auto integer NOT NULL,
    remote_app_name_code varchar(255) NOT NULL,
    transfer_channel_id integer NOT NULL,
    remote_channel_port integer NOT NULL,
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (remote_channel_id_auto, remote_app_name_code)
);

CREATE TABLE mt_remote_connection_info_parameter (
    env_id integer NOT NULL,
    remote_channel_id integer NOT NULL,
    parameter_id varchar(255) NOT NULL,
    parameter_value varchar(4000) NOT NULL,
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (remote_channel_id, parameter_id)
);

CREATE TABLE mt_transfer_channel (
    env_id integer NOT NULL,
    transfer_channel_id_auto integer NOT NULL,
    transfer_channel_name varchar(255) NOT NULL,
    transfer_channel_is_syncr boolean NOT NULL,
    transfer_channel_executable varchar(1000) NOT NULL,
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (transfer_channel_id_auto)
);

CREATE TABLE mt_published_channel (
    env_id integer NOT NULL,
    published_channel_id_auto integer NOT NULL,
    transfer_channel_id integer NOT NULL,
    published_channel_port integer NOT NULL,
    published_status varchar(255),
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (published_channel_id_auto)
);

CREATE TABLE mt_send_info (
    env_id integer NOT NULL,
    remote_app_name_code varchar(255) NOT NULL,
    remote_channel_id integer NOT NULL,
    send_info_id_message varchar(255) NOT NULL,
    send_info_status varchar(50) NOT NULL,
    remote_process_status varchar(50),
    remote_process_descr_status varchar(4000),
    send_info_retry integer NOT NULL,
    send_info_date_send timestamp NOT NULL,
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (send_info_id_message)
);

CREATE TABLE mt_recieved_info (
    env_id integer NOT NULL,
    remote_app_name_code varchar(255) NOT NULL,
    published_channel_id integer NOT NULL,
    recieved_info_id_message varchar(255) NOT NULL,
    recieved_info_status varchar(50) NOT NULL,
    recieved_info_retry integer NOT NULL,
    recieved_info_date_recieve timestamp NOT NULL,
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (recieved_info_id_message)
);

CREATE TABLE mt_message_response_relation (
    env_id integer NOT NULL,
    send_info_id_message_initial varchar(255) NOT NULL,
    send_info_id_message_response varchar(255) NOT NULL,
    reg_user varchar(50),
    reg_status integer NOT NULL DEFAULT 0,
    reg_date timestamp,
    PRIMARY KEY (send_info_id_message_initial)
);
