create table if not exists jobs (id text primary key, title text, description text, device_type text,
    town text, province text, pay_rand numeric, status text);
create table if not exists technicians (id text primary key, full_name text, rating_avg numeric, town text,
    jobs_done integer, skills text[]);
create table if not exists payouts (id text primary key, amount_rand numeric, status text, created_at timestamptz default now());
